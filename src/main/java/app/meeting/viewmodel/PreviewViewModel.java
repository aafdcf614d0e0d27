/*
 * Keeps preview-screen state: a list of image parameters and three boolean flags, each in its own
 * MutableLiveData. Setters write with setValue, so they run on the main thread. gridView and
 * localPreview can be observed as well as polled, while imageParams and previewEnabled can only be
 * polled.
 */
package app.meeting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalralia.call.bean.ImageParams;

import java.util.List;

/**
 * Preview screen state. The three flags read as false until their setter runs. getImageParams
 * applies no default and returns whatever imageParams holds, so callers handle the unset case themselves.
 */
public class PreviewViewModel extends ViewModel {
    private MutableLiveData<List<ImageParams>> imageParams = new MutableLiveData<>();
    private MutableLiveData<Boolean> previewEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> localPreview = new MutableLiveData<>();
    private MutableLiveData<Boolean> gridView = new MutableLiveData<>();

    public void setImageParams(List<ImageParams> imageParams) {
        this.imageParams.setValue(imageParams);
    }

    /**
     * previewEnabled has no LiveData getter, so toggling it only affects later isPreviewEnabled
     * polls.
     */
    public void setPreviewEnabled(boolean enabled) {
        previewEnabled.setValue(enabled);
    }

    public List<ImageParams> getImageParams() {
        return imageParams.getValue();
    }

    public boolean isPreviewEnabled() {
        return previewEnabled.getValue() != null && previewEnabled.getValue();
    }

    public boolean isGridView() {
        return gridView.getValue() != null && gridView.getValue();
    }

    /**
     * Observers of gridView get nothing until the first setGridView, and after that one call per
     * set, repeated values included.
     */
    public LiveData<Boolean> getGridView() {
        return gridView;
    }

    public boolean isLocalPreview() {
        return localPreview.getValue() != null && localPreview.getValue();
    }

    public LiveData<Boolean> getLocalPreview() {
        return localPreview;
    }

    public void setLocalPreview(boolean enabled) {
        localPreview.setValue(enabled);
    }

    public void setGridView(boolean enabled) {
        gridView.setValue(enabled);
    }

}
