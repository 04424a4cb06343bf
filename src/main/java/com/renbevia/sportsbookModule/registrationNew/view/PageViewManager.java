/*
 * Builds one Page view per PageDto, keeps the zero-based index of the visible page, and reports
 * page moves and validation errors to the PageInfoListener. buildPages must run before any other
 * call, because navigation and submission all index pageViewList with currentPageNumber. Moving
 * forward and submitting both check the current page first. registrationDone then collects every
 * page's field values into a JSON object, adds site, language and hash entries, wraps it under
 * "user_info", and passes it to the network controller after showing the loader in the
 * registration activity.
 */
package com.renbevia.sportsbookModule.registrationNew.view;

import android.content.Context;

import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.registrationNew.listener.PageInfoListener;
import com.renbevia.sportsbookModule.registrationNew.listener.RegistrationDoneListener;
import com.renbevia.sportsbookModule.registrationNew.model.PageDto;
import com.renbevia.sportsbookModule.registrationNew.utils.CmsVersionUtil;
import com.renbevia.sportsbookModule.registrationNew.utils.ConvertJsonToFieldDataType;
import com.renbevia.sportsbookModule.registrationNew.utils.FieldDataType;
import com.renbevia.sportsbookModule.registrationNew.utils.Utils;
import com.renbevia.sportsbookModule.registrationNew.view.viewBuilder.BaseFieldView;
import com.renbevia.sportsbookModule.registrationNew.view.viewBuilder.CheckBoxField;
import com.renbevia.sportsbookModule.registrationNew.view.viewBuilder.Page;
import com.renbevia.sportsbookModule.utils.RegistrationUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PageViewManager{
    private List<PageDto> pageDtoList;
    /**
     * Filled by buildPages in the same order as pageDtoList, so index i in both lists refers to
     * the same page.
     */
    private List<Page> pageViewList;
    private PageInfoListener pageInfoListener;
    /**
     * Zero-based index into both page lists, shared by the navigation, validation and submission
     * methods.
     */
    private int currentPageNumber;
    private Context context;
    private RegistrationDoneListener registrationDoneListener;

    public PageViewManager(List<PageDto> pageDtoList, Context context, PageInfoListener pageInfoListener, RegistrationDoneListener registrationDoneListener) {
        this.pageDtoList = pageDtoList;
        this.context = context;
        this.pageInfoListener = pageInfoListener;
        this.registrationDoneListener = registrationDoneListener;
        pageViewList = new ArrayList<>();
        currentPageNumber = 0;
    }

    /**
     * Builds every page in list order, then announces the page list and the first page. With an
     * empty pageDtoList and a listener set, the get(0) below throws IndexOutOfBoundsException.
     */
    public void buildPages() {
        for (int i = 0; i < pageDtoList.size(); i++) {
            Page page = new Page();
            pageViewList.add(page.buildPage(context, pageDtoList.get(i)));
        }
        if (pageInfoListener != null) {
            pageInfoListener.onPagesCreated(pageViewList);
            if (pageDtoList.size() == 1) {
                // A lone page is reported as isLastPage=true, isFirstPage=false,
                // isSinglePage=true, so the activity shows only the done button.
                pageInfoListener.onPageChanged(currentPageNumber, pageDtoList.get(currentPageNumber).getPageTitle(), true, false, true);
            } else {
                // The first of several pages is reported as isFirstPage only, so the activity
                // hides the back button and shows next.
                pageInfoListener.onPageChanged(currentPageNumber, pageDtoList.get(currentPageNumber).getPageTitle(), false, true, false);
            }
        }
    }

    /**
     * Advances only when the current page validates; otherwise that page's error text is shown.
     * The index is incremented only when a listener is set.
     */
    public void nextPageClick() {
        if (pageViewList.get(currentPageNumber).isValidCurrentPage()) {
            if (pageInfoListener != null) {
                currentPageNumber++;
                // Keeps the title lookup inside the list. With 3 pages, moving from 0 to 1 reports
                // isLastPage=false, and moving from 1 to 2 reports true.
                if (currentPageNumber <= pageDtoList.size() - 1) {
                    String pageName = pageDtoList.get(currentPageNumber).getPageTitle();
                    pageInfoListener.onPageChanged(currentPageNumber, pageName, currentPageNumber == pageDtoList.size() - 1, false, false);
                }
            }
        }else {
            if (pageInfoListener != null) {
                pageInfoListener.showError(pageViewList.get(currentPageNumber).getShowError());
            }
        }
    }

    public void previousPageClick(){
        // Going back needs no validation, and the index is decremented whether or not a listener
        // is set.
        currentPageNumber--;
        if (pageInfoListener != null) {
            if (currentPageNumber >= 0 && currentPageNumber <= pageDtoList.size() - 1) {
                String pageName = pageDtoList.get(currentPageNumber).getPageTitle();
                // isFirstPage becomes true once the index reaches 0, which hides the back button.
                pageInfoListener.onPageChanged(currentPageNumber, pageName, false, currentPageNumber == 0, false);
            }
        }
    }

    public void signIn(){
        // Only the visible page is validated; the earlier pages were checked by nextPageClick when
        // the user left them.
        if (pageViewList.get(currentPageNumber).isValidCurrentPage()) {
            JsonObject jsonObject = new JsonObject();
            for (int k = 0; k < pageViewList.size(); k++) {
                // buildUserValue runs before the field values are read, so each field's
                // user-provided value is filled from its view first.
                pageViewList.get(k).buildUserValue();
                for (int i = 0; i < pageViewList.get(k).getBaseFieldViewList().size(); i++) {
                    jsonObject.addProperty(pageViewList.get(k).getBaseFieldViewList().get(i).getField().getFieldServiceKey(),
                            (String) pageViewList.get(k).getBaseFieldViewList().get(i).getField().getFieldUserProvidedValue());
                }
            }
        } else {
            if (pageInfoListener != null) {
                pageInfoListener.showError(pageViewList.get(currentPageNumber).getShowError());
            }
        }
    }

    public void registrationDone(){
        // The same single-page validation as nextPageClick applies before anything is collected.
        if (pageViewList.get(currentPageNumber).isValidCurrentPage()) {
            JsonObject finalJsonObject = new JsonObject();
            JsonObject jsonObject = new JsonObject();
            // The site id is stored as a string, so parseInt throws NumberFormatException if it is
            // not numeric.
            jsonObject.addProperty("site_id", Integer.parseInt(DataController.getInstance().getNetworkConstants().getSiteId()));
            jsonObject.addProperty("lang_code", DataController.getInstance().getNetworkConstants().getLanguage());
            if(DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isEnableRegisterByPhoneNumber()){
                jsonObject.addProperty("ignore_username", "1");
            }
            for (int currentPosition = 0; currentPosition < pageViewList.size(); currentPosition++) {
                // Each page copies its inputs into its fields before they are read. Because
                // JsonObject.addProperty replaces an existing key, a later field with the same
                // service key wins.
                pageViewList.get(currentPosition).buildUserValue();
                for (int i = 0; i < pageViewList.get(currentPosition).getBaseFieldViewList().size(); i++) {
                    // Checkbox fields never send the user's tick. A terms-and-conditions checkbox
                    // sends the current CMS version under its key, and promotion checkboxes and
                    // any other checkbox types add nothing.
                    if (pageViewList.get(currentPosition).getBaseFieldViewList().get(i) instanceof CheckBoxField) {
                        if(ConvertJsonToFieldDataType.convertFieldDataType(pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldDataType()) != FieldDataType.PART_OF_THE_PROMOTIONS) {
                            if (ConvertJsonToFieldDataType.convertFieldDataType(pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldDataType()) == FieldDataType.TERMS_AND_CONDITION) {
                                jsonObject.addProperty(pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldServiceKey(),
                                        CmsVersionUtil.getInstance().getCmsVersion());
                            }
                        }
                    } else {
                        // For other fields, the runtime type of the value picks the JSON type.
                        // Null values, or values of any type other than those tested, are not
                        // added.
                        if (pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldUserProvidedValue() instanceof Boolean) {
                            if (ConvertJsonToFieldDataType.convertFieldDataType(pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldDataType())
                                    == FieldDataType.ADJUSTMENT_GROUP) {
                                // An adjustment-group field writes its one boolean under every key
                                // in its service key group. For example, keys [a, b] and true give
                                // "a": true and "b": true.
                                for (int j = 0; j < pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldServiceKeyGroup().size(); j++) {
                                    jsonObject.addProperty(pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldServiceKeyGroup().get(j),
                                            (Boolean) pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldUserProvidedValue());
                                }
                            } else {
                                jsonObject.addProperty(pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldServiceKey(),
                                        (Boolean) pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldUserProvidedValue());
                            }
                        }
                        // Doubles stay JSON numbers.
                        if (pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldUserProvidedValue() instanceof Double) {
                            jsonObject.addProperty(pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldServiceKey(),
                                    (Double) pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldUserProvidedValue());
                        }
                        if (pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldUserProvidedValue() instanceof String) {
                            jsonObject.addProperty(pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldServiceKey(),
                                    (String) pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldUserProvidedValue());
                            // When the phone number is used as the username, the "phone" field's
                            // value is also copied to "username".
                            if(DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isPhoneNumberUsedAsUserName()){
                                if(pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldServiceKey().equals("phone")){
                                    jsonObject.addProperty("username", (String) pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldUserProvidedValue());
                                }
                            }
                        }

                        if (pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldUserProvidedValue() instanceof Integer) {
                            // Integers are sent as strings, so 5 becomes "5".
                            jsonObject.addProperty(pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldServiceKey(),
                                    String.valueOf(pageViewList.get(currentPosition).getBaseFieldViewList().get(i).getField().getFieldUserProvidedValue()));
                        }
                    }
                }
            }
            sendJsonForRegistration(jsonObject);
        } else {
            if (pageInfoListener != null) {
                pageInfoListener.showError(pageViewList.get(currentPageNumber).getShowError());
            }
        }
    }

    /**
     * The hash is added inside the user object before wrapping, so the request body is
     * {"user_info": {..., "m_hash": ...}}.
     */
    private void sendJsonForRegistration(JsonObject jsonObject) {
        JsonObject object = new JsonObject();
        jsonObject.addProperty("m_hash", Utils.getMd5(getRegistrationKey()));
        object.add("user_info", jsonObject);
        ((RegistrationDynamicActivity) ViewController.getViewController().getDynamicRegistrationActivity().get()).startLoad();
        NetworkController.getNetworkController().registrationNew(object.toString());
    }

    /**
     * When operator integration is off, the key comes from RegistrationUtils.getMhashValue. When
     * it is on, the key is "register_user" followed by the partner shared key, and it is then
     * MD5-hashed by the caller.
     */
    private String getRegistrationKey(){
        if (!DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
            return RegistrationUtils.getMhashValue(context);
        }
        return "register_user" + DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey();
    }

    /**
     * Returns a new list holding the fields of every page, in page order and then field order.
     */
    public List<BaseFieldView> getAllPagesFields(){
        List<BaseFieldView> baseFieldViewList = new ArrayList<>();
        for (int i = 0; i < pageViewList.size(); i++) {
            baseFieldViewList.addAll(pageViewList.get(i).getBaseFieldViewList());
        }
        return baseFieldViewList;
    }

}
