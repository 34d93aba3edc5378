package com.lormera.greet.bean

/** Extra info item of a matchmaker's (cupid's) video gallery; GalleryVideoItemClickListener hands it on, no caller reads a member. */
class CupidExtendInfoBean
