/*
 * Groups the access key, secret key, security token and endpoint.
 */
package com.bralefen.obs_store

data class Config(
	val accessKey: String,
	val endpoint: String,
	val secretKey: String,
	val securityToken: String
)
