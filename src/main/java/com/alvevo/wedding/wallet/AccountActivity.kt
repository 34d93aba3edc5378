/*
 * Declares an activity that adds nothing to what SnackBarActivity provides.
 */
package com.alvevo.wedding.wallet

import com.alvevo.wedding.base.SnackBarActivity

class AccountActivity : SnackBarActivity()
