package com.alvevo.wedding.live.ui

/** The pop-up tips of the prepare screen; the screen only holds one and calls nothing on it. */
class PopupTipsPrepare
