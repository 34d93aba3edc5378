package com.alvevo.wedding.user.model

/** Posted on the event bus when the signed-in user's detail is replaced by a newer one. */
class UserChangeEvent
