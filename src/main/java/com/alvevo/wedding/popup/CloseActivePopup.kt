package com.alvevo.wedding.popup

/** Posted when a popup of higher priority replaces the H5 popup showing [url]. */
class CloseActivePopup(val url: String?)
