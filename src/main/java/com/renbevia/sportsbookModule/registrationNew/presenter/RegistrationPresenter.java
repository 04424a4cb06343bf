/*
 * Drives the registration flow. The constructor requests the registration model at once, and
 * onResponse builds a PageViewManager from its pages. It then fetches the general terms CMS item
 * and stores that page's version in CmsVersionUtil. The presenter hands itself to PageViewManager
 * as listener, relays page creation, page changes and errors to the ViewChangeListener, and
 * forwards the finished login to an optional outer RegistrationDoneListener. Navigation calls
 * delegate to the manager; before the model arrives, the null-checked ones do nothing.
 */
package com.renbevia.sportsbookModule.registrationNew.presenter;

import android.content.Context;

import com.renbevia.sportsbookModule.entities.CMSItem;
import com.renbevia.sportsbookModule.interfaces.CMSModelResponseListener;
import com.renbevia.sportsbookModule.registrationNew.listener.PageInfoListener;
import com.renbevia.sportsbookModule.registrationNew.listener.RegistrationDoneListener;
import com.renbevia.sportsbookModule.registrationNew.listener.RegistrationResponseListener;
import com.renbevia.sportsbookModule.registrationNew.listener.ViewChangeListener;
import com.renbevia.sportsbookModule.registrationNew.model.RegistrationModel;
import com.renbevia.sportsbookModule.registrationNew.request.RegistrationRequest;
import com.renbevia.sportsbookModule.registrationNew.utils.CmsVersionUtil;
import com.renbevia.sportsbookModule.registrationNew.utils.ConvertJsonToData;
import com.renbevia.sportsbookModule.registrationNew.utils.FieldType;
import com.renbevia.sportsbookModule.registrationNew.view.PageViewManager;
import com.renbevia.sportsbookModule.registrationNew.view.viewBuilder.BaseFieldView;
import com.renbevia.sportsbookModule.registrationNew.view.viewBuilder.Page;
import com.renbevia.sportsbookModule.request.CMSModelRequest;

import java.util.List;

public class RegistrationPresenter implements PageInfoListener, RegistrationResponseListener, RegistrationDoneListener {
    private PageViewManager pageViewManager;
    private ViewChangeListener viewChangeListener;
    private Context context;
    private RegistrationDoneListener registrationDoneListener;

    /**
     * The model request starts before the constructor returns. The done listener is not taken
     * here; it is read from the field only when completion is reported.
     */
    public RegistrationPresenter(Context context, ViewChangeListener viewChangeListener, String domain, String csLang) {
        this.context = context;
        this.viewChangeListener = viewChangeListener;
        RegistrationRequest registrationRequest = new RegistrationRequest(this);
        registrationRequest.getRegistrationModel(domain, csLang);
    }

    @Override
    public void onResponse(RegistrationModel model) {
        // A null model or missing registration_data leaves pageViewManager null; the null-checked
        // methods then do nothing, while registrationDone and getNeededField would throw.
        if (model != null && model.getRegistrationData() != null) {
            // The presenter is passed for both listener parameters, so page events and completion
            // come back through these methods.
            pageViewManager = new PageViewManager(model.getRegistrationData().getPageDtos(), context, this, this);
            pageViewManager.buildPages();
            // Requested only after a usable model has produced pages; each response overwrites the
            // version held by the CmsVersionUtil singleton.
            cmsVersionRequest();
        }
    }

    public void cmsVersionRequest() {
        CMSModelRequest cmsModelRequest = new CMSModelRequest(new CMSModelResponseListener() {
            @Override
            public void onResponse(CMSItem registerTerms) {
                // Reads the version from the response's page object and stores it in the shared
                // CmsVersionUtil instance.
                CmsVersionUtil.getInstance().setCmsVersion(registerTerms.getPage().getVersion());
            }
        });
        cmsModelRequest.getCMSModel("general-terms-and-conditions", true);
    }

    @Override
    public void onPagesCreated(List<Page> pages) {
        if (viewChangeListener != null) {
            viewChangeListener.onViewCreated(pages);
        }
    }

    @Override
    public void onPageChanged(int pageNumber, String title, boolean hideBackButton, boolean disableNextButton, boolean isFinal) {
        if (viewChangeListener != null) {
            viewChangeListener.onPageChangeListener(pageNumber, title, hideBackButton, disableNextButton, isFinal);
        }
    }

    @Override
    public void showError(String error) {
        if (viewChangeListener != null) {
            viewChangeListener.showError(error);
        }
    }

    @Override
    public BaseFieldView getNeededField(FieldType fieldType) {
        // Scans every page's field views in list order, converting each raw field type through
        // ConvertJsonToData. The first match wins, so a later duplicate of the same type is never
        // returned. Null means no field of that type exists.
        for (int i = 0; i < pageViewManager.getAllPagesFields().size(); i++) {
            BaseFieldView baseFieldView = pageViewManager.getAllPagesFields().get(i);
            if (ConvertJsonToData.convertFieldType(baseFieldView.getField().getFieldType()) == fieldType) {
                return baseFieldView;
            }
        }
        return null;
    }

    public void nextPageClicked() {
        if (pageViewManager != null) {
            pageViewManager.nextPageClick();
        }
    }

    public void signInClicked() {
        if (pageViewManager != null) {
            pageViewManager.signIn();
        }
    }

    public void previousPageClicked() {
        if (pageViewManager != null) {
            pageViewManager.previousPageClick();
        }
    }

    public void registrationDone() {
        pageViewManager.registrationDone();
    }

    @Override
    public void registrationDoneListener(String login) {
        if (registrationDoneListener != null) {
            registrationDoneListener.registrationDoneListener(login);
        }
    }

    public void setRegistrationDoneListener(RegistrationDoneListener registrationDoneListener) {
        this.registrationDoneListener = registrationDoneListener;
    }
}
