/*
 * View model for the live-preparation screen. It holds live data for the live type, prepare info,
 * share type, a boolean switch, messages and the meiyan map of string-to-float values. The getters
 * return the mutable holders themselves, so the screen both reads and writes them. requestPrepare
 * reads the current live type and hands it to LiveService. The result arrives in LiveService's own
 * prepare-result live data, exposed by getPrepareResult, and not in prepareLiveData.
 */
package com.alvevo.wedding.live;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;
import com.alvevo.wedding.live.model.LivePrepareBean;
import com.alvevo.wedding.live.model.LiveService;
import com.alvevo.wedding.live.model.LiveTypeBean;
import com.alvevo.wedding.share.WDShareType;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class LivePrepareViewModel extends ViewModel {
    @NotNull
    private final MutableLiveData<LiveTypeBean> liveTypeLiveData = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<LivePrepareBean> prepareLiveData = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<WDShareType> shareTypeLiveData = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Boolean> switchLiveData = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Map<String, Float>> meiyanLiveData = new MutableLiveData<>();

    /**
     * One service per view model; requestPrepare and getPrepareResult both use it, so the result
     * appears where the request was sent.
     */
    private final LiveService liveService = new LiveService();

    @NotNull
    public final MutableLiveData<LivePrepareBean> getPrepareLiveData() {
        return prepareLiveData;
    }

    @NotNull
    public final MutableLiveData<LiveTypeBean> getLiveType() {
        return liveTypeLiveData;
    }

    @NotNull
    public final MutableLiveData<String> getMessageLiveData() {
        return messageLiveData;
    }

    @NotNull
    public final MutableLiveData<Map<String, Float>> getMeiyanBean() {
        return meiyanLiveData;
    }

    /**
     * Returns switchLiveData, the boolean switch holder.
     */
    @NotNull
    public final MutableLiveData<Boolean> getPushSingle() {
        return switchLiveData;
    }

    @NotNull
    public final MutableLiveData<WDShareType> getShareTypeLiveData() {
        return shareTypeLiveData;
    }

    @NotNull
    public final MutableLiveData<Either<Failure, LivePrepareBean>> getPrepareResult() {
        return liveService.getPrepareResultLiveData();
    }

    public final void requestPrepare() {
        LiveService liveService = this.liveService;

        LiveTypeBean value = liveTypeLiveData.getValue();
        // When no live type has been set yet, the request is sent with 0.
        liveService.requestPrepare(value != null ? value.getValue() : 0);
    }
}
