package com.alvevo.wedding.dispatch.model

/** Asks the 3-person watch screen on show to apply for a seat for the viewer. */
class LinkApplyEvent
