package com.bralefen.obs_store

/**
 * Every field is mutable and starts empty or zero until filled.
 */
open class FileInfo(
	/**
	 * 文件名
	 */
	var name: String = "",
	/**
	 * 文件大小
	 */
	var size: Long = 0,
	/**
	 * 文件md5
	 */
	var md5: String = "",
	/**
	 * 文件后缀
	 */
	var extension: String = "",
	/**
	 * 文件原始地址
	 */
	var filePath: String =""
)
