/*
 * Loads hobby options with their selected flags, shows them as tags in six categories, and saves
 * the selection back to the profile. loadHobbies expects code 200, keeps the raw bean, and builds
 * each category's tag list with that category's style. saveHobbies reads isSelected back from the
 * same LiveData and sends the selected text per category under a hobby map. On code 0 it caches
 * the returned page info and sets updateResult to true.
 */
package com.alvevo.wedding.user.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lormera.user.CYUserManager
import com.lormera.user.modify.ModifyUserInfoRequest
import com.lormera.user.modify.ModifyUserInfoResponse
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.user.request.GetHobbyRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class HobbySelectViewModel : ViewModel() {

	val hobbyBean= MutableLiveData<SelectHobbyBean>()

	val sportTags = MutableLiveData<ArrayList<ProfileTagItem>>()
	val foodTags = MutableLiveData<ArrayList<ProfileTagItem>>()
	val musicTags = MutableLiveData<ArrayList<ProfileTagItem>>()
	val travelTags = MutableLiveData<ArrayList<ProfileTagItem>>()
	val movieTags = MutableLiveData<ArrayList<ProfileTagItem>>()
	val bookTags = MutableLiveData<ArrayList<ProfileTagItem>>()

	val updateResult = MutableLiveData<Boolean>()

	/**
	 * A null list leaves the target LiveData untouched. Otherwise each entry becomes a tag with
	 * the category style and the default style, and a null selected flag is treated as false.
	 */
	private fun buildTagItems(
		selectedList: List<SelectLabelItemBean>?,
		styleType: String,
		targetLiveData: MutableLiveData<ArrayList<ProfileTagItem>>
	) {
		selectedList?.let {
			val items = arrayListOf<ProfileTagItem>()
			val tagStyle = getTagStyle(styleType)
			it.forEach { bean ->
				items.add(
					ProfileTagItem(
						bean.key,
						tagStyle,
						getDefaultTagStyle(),
						bean.selected ?: false
					)
				)
			}
			targetLiveData.value = items
		}
	}

	/**
	 * Returns the incoming count plus one when the category has any selected tag, so the total
	 * counts categories, not tags. For example, three sport tags selected turns 0 into 1 and adds
	 * the sport key, while a category with none adds no key.
	 */
	private fun collectSelectedTags(
		liveData: MutableLiveData<ArrayList<ProfileTagItem>>,
		fieldName: String,
		hobbyData: HashMap<String, Any>,
		selectedTagCount: Int
	): Int {
		var count = selectedTagCount
		val selectedList = ArrayList<Any>()
		liveData.value?.forEach { item ->
			if (item.isSelected) {
				selectedList.add(item.text)
			}
		}
		if (selectedList.isNotEmpty()) {
			hobbyData[fieldName] = selectedList
			count++
		}
		return count
	}

	fun loadHobbies() {
		val request = GetHobbyRequest()
		val engine = HttpEngineFactory.createOkHttpEngine()
		engine.request(request)
		engine.setRequestListener(object : RequestListener {
			override fun onResponse(request: IRequest?, response: IResponse) {
				if (response.code == 200) {
					// Any other data type here throws a ClassCastException.
					val data = response.data as SelectHobbyBean
					hobbyBean.value = data
					buildTagItems(data.sport, getSportTag(), sportTags)
					buildTagItems(data.food, getFoodTag(), foodTags)
					buildTagItems(data.music, getMusicTag(), musicTags)
					buildTagItems(data.travel, getTravelTag(), travelTags)
					buildTagItems(data.movie, getMovieTag(), movieTags)
					buildTagItems(data.book, getBookTag(), bookTags)
				} else {
					val error = response.toFailureCodeMsg()
					ToastUtils.showShortToast(AppEnv.getAppContext(), error.message)
				}
			}
		})
		engine.start()
	}

	fun saveHobbies() {
		val params = HashMap<String, Any>()
		val hobbyData = hashMapOf<String, Any>()
		var selectedTagCount = 0
		selectedTagCount = collectSelectedTags(sportTags, "sport", hobbyData, selectedTagCount)
		selectedTagCount = collectSelectedTags(foodTags, "food", hobbyData, selectedTagCount)
		selectedTagCount = collectSelectedTags(musicTags, "music", hobbyData, selectedTagCount)
		selectedTagCount = collectSelectedTags(travelTags, "travel", hobbyData, selectedTagCount)
		selectedTagCount = collectSelectedTags(movieTags, "movie", hobbyData, selectedTagCount)
		selectedTagCount = collectSelectedTags(bookTags, "book", hobbyData, selectedTagCount)
		// With fewer than six categories selected, an empty delete list is sent. For example,
		// selections in only sport and music give a count of 2.
		if (selectedTagCount < 6) {
			hobbyData["delete"] = arrayListOf<Any>()
		}
		params["hobby"] = hobbyData
		val request = ModifyUserInfoRequest(params)
		val engine = HttpEngineFactory.createOkHttpEngineExt()
		engine.request(request)
		engine.setRequestListener(object : RequestListener {
			override fun onResponse(request: IRequest?, response: IResponse) {
				if (response.code == 0) {
					// The returned page info is cached before observers are told of success.
					CYUserManager.saveUserExtendInfo((response.data as ModifyUserInfoResponse).pageInfo)
					ToastUtils.showShortToast(AppEnv.getAppContext(), "标签保存成功")
					updateResult.value = true
				} else {
					// Failures only toast; updateResult is not set to false.
					val error = response.toFailureCodeMsg()
					ToastUtils.showShortToast(AppEnv.getAppContext(), error.message)
				}
			}

		})
		engine.start()
	}
}
