/*
 * Loads a designer's profile, inspiration page and design-case page, and toggles following,
 * through a DesignerInteractor. Each request builds its arguments from the view and passes a fresh
 * OnApiListener whose callbacks push the result or a failure into the view. Requests read the view
 * without a null check, so setView must be called first. Callbacks skip the view when it is null,
 * so it can be cleared while a request is pending.
 */
package com.selsavex.android.domain.designer;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.designer.DesignerInteractor;
import com.selsavex.android.data.api.designer.IDesignerInteractor;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.designcase.detail.DesignCaseList;
import com.selsavex.android.data.entity.home.InspirationDataList;

public class DesignerPresenter implements IDesignerPresenter {

    private IDesignerInteractor interactor;
    private IDesignerView view;

    public DesignerPresenter() {
        interactor = new DesignerInteractor();
    }

    @Override
    public void getInsPiration() {
        // Inspiration paging passes size before index, and the user id comes after the listener.
        interactor.getInsPiration(view.getDesignerId(), view.getInsPirationPageSize(), view.getInsPirationPageIndex(), new OnApiListener<InspirationDataList>() {
            @Override
            public void onApiSuccess(String url, InspirationDataList response) {
                if (view != null) {
                    view.setInsPiration(response);
                }
            }

            @Override
            public void onApiFailure(String url, int error_code, Exception e) {
                if (view != null) {
                    view.getInsPirationsFailure();
                }
            }
        }, view.getUserId());
    }

    @Override
    public void getDesigner() {
        interactor.getDesigner(view.getUserId(), view.getDesignerId(), view.getAppVersion(), new OnApiListener<Designer>() {
            @Override
            public void onApiSuccess(String url, Designer response) {
                if (view != null) {
                    view.setDesigner(response);
                }
            }

            @Override
            public void onApiFailure(String url, int error_code, Exception e) {
                if (view != null) {
                    view.getDesignerFailure();
                }
            }
        });
    }

    @Override
    public void getDesignCaseOfDesigner() {
        // Design-case paging uses its own index and size, passed index first and size second.
        interactor.getDesignCaseOfDesigner(view.getDesignerId(), view.getPageIndex(), view.getPageSize(), new OnApiListener<DesignCaseList>() {
            @Override
            public void onApiSuccess(String url, DesignCaseList response) {
                if (view != null) {
                    view.setDesignCases(response);
                }
            }

            @Override
            public void onApiFailure(String url, int error_code, Exception e) {
                if (view != null) {
                    view.getDesignCasesFailure();
                }
            }
        });
    }

    @Override
    public void attention() {
        // Captured before the call so the callback can compare it with the view's state when the
        // reply arrives; for example, not following gives requested true.
        final boolean requested = !view.isAttention();
        interactor.attention(view.getUserId(), view.getDesignerId(), requested, new OnApiListener<Boolean>() {
            @Override
            public void onApiSuccess(String url, Boolean response) {
                if (view != null) {
                    // With requested true, a true reply while the view still shows not following
                    // sets following; if the view already matches, or the reply is false, nothing
                    // changes.
                    if (response && view.isAttention() != requested) {
                        // The state set is the one requested when the request was sent.
                        view.setFollow(requested);
                    }
                }
            }

            @Override
            public void onApiFailure(String url, int error_code, Exception e) {

            }
        });
    }

    @Override
    public void setView(IDesignerPresenter.IDesignerView view) {
        this.view = view;
    }
}
