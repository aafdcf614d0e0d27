/*
 * A fading panel for picking members of the user's circles to add to the current call. Callers
 * supply the circles with setNemoCircles and then call refreshLayout, which inflates the layout
 * and builds the list adapter over those circles; setLayoutInfos and setMyUserId do nothing until
 * that adapter exists. Item clicks from the adapter land in onItemClick, which keeps
 * selectedModels in step and enables the add button only while something is selected. Pressing the
 * button sends the chosen device ids to the CallListener as event 200 and fades the panel out.
 */
package com.valvirex.android.activity.call;

import android.content.Context;
import android.log.L;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.view.AddOtherListViewAdapter;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.UserNemoCircle;

import io.jalrovik.rtc.internal.model.SDKLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class AddOther extends RelativeLayout implements AddOtherListViewAdapter.ActionClickListener {

    /**
     * Target visibility. It is set when a fade starts, so it can differ from the real view
     * visibility while the fade-out runs.
     */
    private boolean visible = false;

    private ListView nemoCircleList;

    private Context context;
    private List<NemoCircle> nemoCircles;
    private AddOtherListViewAdapter listAdapter;
    private CallListener actionListener;
    private Button addOtherButton;
    /**
     * Current selection. It stays null until refreshLayout runs initViews, and each refresh
     * replaces it with an empty list.
     */
    private List<NemoCircleCollModel> selectedModels = null;
    private AlphaAnimation fadeInAnimation = null;
    private AlphaAnimation fadeOutAnimation = null;

    /**
     * Fade durations in milliseconds.
     */
    public static final int FADE_IN_DURATION = 150;
    public static final int FADE_OUT_DURATION = 300;

    public AddOther(Context context) {
        super(context);
        initAnimations();
        this.context = context;
    }

    public AddOther(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
        this.context = context;
    }

    public boolean getVisible() {
        return this.visible;
    }


    @Override
    public void onItemClick(NemoCircleCollModel model) {
        // Does nothing before setNemoCircles. A model counts only if it matches a circle's own
        // nemo or manager, or one of that circle's devices or users.
        if (nemoCircles != null) {
            for (NemoCircle circle : nemoCircles) {
                // A NEMO model is matched by device id and a USER model by profile id; entries
                // with a null device or user are logged and skipped.
                if (model.getType() == NemoCircleCollModel.Type.NEMO) {
                    if (circle.getNemo().getId() == model.getUserDevice().getId()) {
                        updateSelection(model);
                        break;
                    }
                    for (DeviceNemoCircle dp : circle.getNemos()) {
                        if (dp.getDevice() == null) {
                            L.e("dp is null !, dp:" + dp.toString());
                            continue;
                        }
                        if (dp.getDevice().getId() == model.getUserDevice().getId()) {
                            updateSelection(model);
                            break;
                        }
                    }
                } else if (model.getType() == NemoCircleCollModel.Type.USER) {
                    if (circle.getManager().getId() == model.getUserProfile().getId()) {
                        updateSelection(model);
                        continue;
                    }
                    for (UserNemoCircle up : circle.getUsers()) {
                        if (up.getUser() == null) {
                            L.e("up.getUser() is null !, up:" + up);
                            continue;
                        }
                        if (up.getUser().getId() == model.getUserProfile().getId()) {
                            updateSelection(model);
                            break;
                        }
                    }
                }
            }
            // Example: picking one device leaves one selection, so the button goes to alpha 250
            // and is enabled; picking it off again empties the list and the button returns to
            // alpha 100, disabled.
            listAdapter.setAddModels(selectedModels);
            if (selectedModels.size() > 0) {
                addOtherButton.getBackground().setAlpha(250);
                addOtherButton.setEnabled(true);
            } else {
                addOtherButton.getBackground().setAlpha(100);
                addOtherButton.setEnabled(false);
            }
        }
    }

    public void setActionListener(CallListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Passed on only once refreshLayout has created the adapter; earlier calls are dropped.
     */
    public void setLayoutInfos(List<SDKLayoutInfo> layoutInfos) {
        if (listAdapter != null) {
            listAdapter.updateLayoutInfos(layoutInfos);
        }
    }

    /**
     * Like setLayoutInfos, ignored before refreshLayout.
     */
    public void setMyUserId(long userId) {
        if (listAdapter != null) {
            listAdapter.setMyUserId(userId);
        }
    }

    /**
     * refreshLayout hands this list to the adapter it creates, so set it first; onItemClick and
     * containsNemo also search it.
     */
    public void setNemoCircles(List<NemoCircle> nemoCircles) {
        this.nemoCircles = nemoCircles;
    }

    /**
     * A call with the current state does nothing, so a running animation is not restarted. Showing
     * makes the view visible before fading in; hiding leaves it visible until the fade-out
     * listener sets GONE.
     */
    public void setVisible(boolean state) {
        if (this.visible == state)
            return;

        this.visible = state;

        if (this.visible) {
            this.setVisibility(View.VISIBLE);
        }

        this.startAnimation(state ? fadeInAnimation : fadeOutAnimation);
    }

    private void initAnimations() {
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(FADE_IN_DURATION);
        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(FADE_OUT_DURATION);
        // Fill-after holds alpha 0 once the fade-out ends, so the panel does not flash back before
        // it becomes GONE.
        fadeOutAnimation.setFillEnabled(true);
        fadeOutAnimation.setFillAfter(true);

        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // If the panel was shown again during the fade-out, visible is true and the panel
                // is left on screen.
                if (!visible) {
                    clearAnimation();
                    setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void initViews() {
        selectedModels = new ArrayList<>();
        // The adapter reports item clicks back to this view through ActionClickListener.
        listAdapter = new AddOtherListViewAdapter(context, nemoCircles);
        listAdapter.setActionClickListener(this);
        nemoCircleList = findViewById(R.id.nemo_circle);
        nemoCircleList.setAdapter(listAdapter);

        addOtherButton = findViewById(R.id.add_other);
        // The button starts dimmed and disabled until a selection exists.
        addOtherButton.getBackground().setAlpha(100);
        addOtherButton.setEnabled(false);
        addOtherButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                ArrayList<String> nemoIds = new ArrayList<String>();
                if (selectedModels != null) {
                    for (NemoCircleCollModel model : selectedModels) {
                        // Only NEMO selections whose id is some circle's own nemo are sent; USER
                        // selections and other devices are left out. Ids go out as strings under
                        // CALL_EVENT_ADDOTHER.
                        if (model.getType() == NemoCircleCollModel.Type.NEMO) {
                            if (containsNemo(model.getUserDevice().getId())) {
                                nemoIds.add(String.valueOf(model.getUserDevice().getId()));
                            }
                        }
                    }
                }
                data.putStringArrayList("CALL_EVENT_ADDOTHER", nemoIds);
                // actionListener must have been set through setActionListener before the button is
                // pressed.
                actionListener.onEvent(200, data);
                setVisible(false);
                addOtherButton.setEnabled(false);
            }
        });
    }

    public void refreshLayout() {
        // Rebuilds the whole content: old children are dropped, the layout is inflated again, and
        // a new adapter and an empty selection are created.
        this.removeAllViews();
        inflate(this.getContext(), R.layout.conversation_add_other, this);
        initViews();
        this.invalidate();
    }

    /**
     * Checks only each circle's own nemo, not the devices listed inside it.
     */
    private boolean containsNemo(Long nemoId) {
        if (this.nemoCircles != null) {
            for (NemoCircle nemoCircle : this.nemoCircles)
                if (nemoCircle.getNemo().getId() == nemoId)
                    return true;
        }
        return false;
    }

    public void hide() {
        setVisible(false);
    }

    private void updateSelection(NemoCircleCollModel nemoCircleCollModel) {
        // In add mode, an entry with the same type and id only gets its flag updated instead of
        // being added again, so the list holds no duplicates. Otherwise the matching entry is
        // removed.
        if (nemoCircleCollModel.isActionAddOtherMode()) {
            boolean found = false;
            for (NemoCircleCollModel ncc : selectedModels) {
                if (ncc == null) continue;
                if (nemoCircleCollModel.getType() == NemoCircleCollModel.Type.NEMO && ncc.getType() == NemoCircleCollModel.Type.NEMO) {
                    if (ncc.getUserDevice().getId() == nemoCircleCollModel.getUserDevice().getId()) {
                        ncc.setActionAddOtherMode(nemoCircleCollModel.isActionAddOtherMode());
                        found = true;
                        break;
                    }
                } else if (nemoCircleCollModel.getType() == NemoCircleCollModel.Type.USER && ncc.getType() == NemoCircleCollModel.Type.USER) {
                    if (ncc.getUserProfile().getId() == nemoCircleCollModel.getUserProfile().getId()) {
                        ncc.setActionAddOtherMode(nemoCircleCollModel.isActionAddOtherMode());
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                selectedModels.add(nemoCircleCollModel);
            }
        } else {
            for (NemoCircleCollModel ncc : selectedModels) {
                if (ncc == null) continue;
                if (nemoCircleCollModel.getType() == NemoCircleCollModel.Type.NEMO && ncc.getType() == NemoCircleCollModel.Type.NEMO) {
                    if (ncc.getUserDevice().getId() == nemoCircleCollModel.getUserDevice().getId()) {
                        ncc.setActionAddOtherMode(nemoCircleCollModel.isActionAddOtherMode());
                        // Leaving the loop right after remove avoids a
                        // ConcurrentModificationException from the for-each iterator.
                        selectedModels.remove(ncc);
                        break;
                    }
                } else if (nemoCircleCollModel.getType() == NemoCircleCollModel.Type.USER && ncc.getType() == NemoCircleCollModel.Type.USER) {
                    if (ncc.getUserProfile().getId() == nemoCircleCollModel.getUserProfile().getId()) {
                        ncc.setActionAddOtherMode(nemoCircleCollModel.isActionAddOtherMode());
                        selectedModels.remove(ncc);
                        break;
                    }
                }
            }
        }
    }

}
