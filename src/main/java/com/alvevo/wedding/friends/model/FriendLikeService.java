/*
 * Holds four observable result holders, for like, unlike, follow and unfollow. Each carries either
 * a coded failure message or a boolean outcome, and each MutableLiveData starts with no value
 * until one is posted.
 */
package com.alvevo.wedding.friends.model;

import androidx.lifecycle.MutableLiveData;

import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;

import org.jetbrains.annotations.NotNull;

public final class FriendLikeService {
    @NotNull
    private final MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> likeResult = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> unlikeResult = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> followResult = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> unfollowResult = new MutableLiveData<>();
}
