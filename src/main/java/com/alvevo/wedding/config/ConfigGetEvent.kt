package com.alvevo.wedding.config

/** Posted on the EventBus once the global config has been fetched; subscribers re-read GlobalConfigService. */
class ConfigGetEvent
