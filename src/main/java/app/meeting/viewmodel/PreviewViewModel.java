package app.meeting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p;
import androidx.lifecycle.w;

import com.dalralia.call.bean.ImageParams;

import java.util.List;

/**
 * Preview screen state. The three flags read as false until their setter runs. getImageParams
 * applies no default and returns whatever a() holds, so callers handle the unset case themselves.
 */
public class PreviewViewModel extends w {
    private p<List<ImageParams>> imageParams = new p<>();
    private p<Boolean> previewEnabled = new p<>();
    private p<Boolean> localPreview = new p<>();
    private p<Boolean> gridView = new p<>();

    public void setImageParams(List<ImageParams> imageParams) {
        this.imageParams.b(imageParams);
    }

    public void setPreviewEnabled(boolean enabled) {
        previewEnabled.b(enabled);
    }

    public List<ImageParams> getImageParams() {
        return imageParams.a();
    }

    public boolean isPreviewEnabled() {
        return previewEnabled.a() != null && previewEnabled.a();
    }

    public boolean isGridView() {
        return gridView.a() != null && gridView.a();
    }

    public LiveData<Boolean> getGridView() {
        return gridView;
    }

    public boolean isLocalPreview() {
        return localPreview.a() != null && localPreview.a();
    }

    public LiveData<Boolean> getLocalPreview() {
        return localPreview;
    }

    public void setLocalPreview(boolean enabled) {
        localPreview.b(enabled);
    }

    public void setGridView(boolean enabled) {
        gridView.b(enabled);
    }

}
