/*
 * Bundles the app, user, scene, storage SDK names and files for an upload request.
 */
package com.bralefen.obs_store

data class GetUploadRequestInfo(
	/**
	 * appId
	 */
	val appId: String,
	/**
	 * 用户id
	 */
	val userId: String,
	/**
	 * 上传场景
	 */
	val scene: String,

	/**
	 * 尚未初始化的存储SDK名称
	 */
	val unInitStorageSdkNames: List<String>,
	/**
	 * 需要上传的文件
	 */
	val file: List<FileInfo>
)
