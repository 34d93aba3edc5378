/*
 * Holds observable state for a message screen: five LiveData holders, two Long and three Boolean,
 * that live as long as the ViewModel and so outlast configuration changes. It also keeps two plain
 * long ids that only change through their setters. Nothing here posts values: callers set and
 * observe the LiveData through the getters.
 */
package com.alvevo.wedding.home.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

public final class MessageFragmentViewModel extends ViewModel {
    /**
     * Each holder starts with no value, so observers receive nothing until a caller sets one.
     */
    @NotNull
    private final MutableLiveData<Long> countLiveData = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Long> idLiveData = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Boolean> visibleLiveData = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Boolean> sayHiLiveData = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Boolean> dotLiveData = new MutableLiveData<>();

    /**
     * These two ids are plain fields, not LiveData, so changing them notifies no observer; both
     * start at 0.
     */
    private long latestMsgId;
    private long lastReadId;

    @NotNull
    public final MutableLiveData<Boolean> getVisibleLiveData() {
        return this.visibleLiveData;
    }

    public final long getLastReadId() {
        return this.lastReadId;
    }

    @NotNull
    public final MutableLiveData<Boolean> getSayHiLiveData() {
        return this.sayHiLiveData;
    }

    @NotNull
    public final MutableLiveData<Boolean> getDotLiveData() {
        return this.dotLiveData;
    }

    @NotNull
    public final MutableLiveData<Long> getCountLiveData() {
        return this.countLiveData;
    }

    public final long getLatestMsgId() {
        return this.latestMsgId;
    }


    @NotNull
    public final MutableLiveData<Long> getIdLiveData() {
        return this.idLiveData;
    }

    public final void setLastReadId(long lastReadId) {
        this.lastReadId = lastReadId;
    }

    public final void setLatestMsgId(long latestMsgId) {
        this.latestMsgId = latestMsgId;
    }
}
