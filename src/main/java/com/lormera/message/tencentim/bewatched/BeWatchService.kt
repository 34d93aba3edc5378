package com.lormera.message.tencentim.bewatched

class BeWatchService
