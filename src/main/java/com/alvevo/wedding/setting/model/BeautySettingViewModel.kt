package com.alvevo.wedding.setting.model

import androidx.lifecycle.ViewModel

/** The beauty setting screen's view model; the screen keeps its state in the renderer, so it holds none. */
class BeautySettingViewModel : ViewModel()
