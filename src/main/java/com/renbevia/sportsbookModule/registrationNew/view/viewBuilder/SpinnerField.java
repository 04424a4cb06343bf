/*
 * Builds a titled drop-down for a registration field whose items depend on its type: a country
 * list, a gender map, departments for the current country, or a plain select list. getInputText
 * repeats the same type test to choose its result, so the label shown and the value submitted can
 * differ. Country and department spinners are linked through the shared DepartmentManager. Picking
 * a country sets the current department, and the department spinner refills its adapter when it is
 * told the department list changed. createView must run with a non-null field before any getter,
 * since the getters use the spinner and helpers it creates.
 */
package com.renbevia.sportsbookModule.registrationNew.view.viewBuilder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.contries.CountriesItem;
import com.renbevia.sportsbookModule.contries.CountryManager;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.departament.DepartmentChangedListener;
import com.renbevia.sportsbookModule.departament.DepartmentManager;
import com.renbevia.sportsbookModule.registrationNew.listener.CountryCodeListener;
import com.renbevia.sportsbookModule.registrationNew.utils.ConvertJsonToData;
import com.renbevia.sportsbookModule.registrationNew.utils.ConvertJsonToFieldDataType;
import com.renbevia.sportsbookModule.registrationNew.utils.FieldDataType;
import com.renbevia.sportsbookModule.registrationNew.utils.FieldType;
import com.renbevia.sportsbookModule.registrationNew.utils.ModelToListParser;

import java.util.ArrayList;
import java.util.List;

public class SpinnerField extends BaseFieldView {

    private Spinner spinner;
    private CountryCodeListener countryCodeListener;
    /**
     * Lets the country listener skip the single onItemSelected call that Spinner makes for its
     * initial selection.
     */
    private boolean isFirstSelected = true;
    private CountryManager countryManager;
    /**
     * Holds the parsed gender map so getInputText can turn a selected position back into its key.
     */
    private ModelToListParser mapToListHelper;
    /**
     * Kept as a field so the department listener can replace the items shown.
     */
    private ArrayAdapter<String> spinnerArrayAdapter;

    public SpinnerField(Context context) {
        super(context);
    }

    public void setCountryCodeListener(CountryCodeListener listener) {
        this.countryCodeListener = listener;
    }

    @Override
    public void createView() {
        if (field != null) {
            LinearLayout linearLayout = new LinearLayout(getContext());

            linearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(328), dpToPx(80));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout.setLayoutParams(layoutParams);

            TextView titleTextView = new TextView(getContext());
            String fieldNameID = getResources().getString(getResources().getIdentifier(field.getFieldPlaceholder(),
                    "string", getContext().getPackageName()));
            titleTextView.setText(fieldNameID);
            titleTextView.setTextColor(getContext().getResources().getColor(R.color.spinner_field_text_color));
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_6_sp));
            titleTextView.setPadding((int) getContext().getResources().getDimension(R.dimen.size_5_dp), 0, 0, 0);

            View divider = new View(getContext());
            divider.setMinimumHeight((int) getContext().getResources().getDimension(R.dimen.size_1_dp));
            divider.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(328), dpToPx(1)));
            divider.setBackgroundColor(getContext().getResources().getColor(R.color.spinner_field_text_color));
            divider.setPadding((int) getContext().getResources().getDimension(R.dimen.size_5_dp), 0, 0, (int) getContext().getResources().getDimension(R.dimen.size_5_dp));

            spinner = new Spinner(new ContextThemeWrapper(getContext(), R.style.RegistrationDarkSpinner));
            spinner.setDropDownWidth(dpToPx(328));
            List<String> spinnerArray = null;
            if (ConvertJsonToData.convertFieldType(field.getFieldType()) == FieldType.COUNTRY) {
                // The country list is built from the field's available and restricted lists
                // together with the country code from DataController's current country details.
                countryManager = new CountryManager(getContext(), field.getAvailableCountryList(), field.getRestrictedCountryList(),
                        DataController.getInstance().getCountryDetails().getCountryCode());
                spinnerArray = countryManager.getCountyNameList();
                DepartmentManager.getInstance(getContext());
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // The first callback comes from the initial selection, not from the user
                        if (isFirstSelected) {
                            isFirstSelected = false;
                        } else {
                            // After the first call, each pick maps the position back to a country,
                            // makes its country code the current department and, if a listener is
                            // set, passes it the country's calling code.
                            CountriesItem countriesItem = countryManager.returnCountryItemByPosition(position);
                            DepartmentManager.getInstance(getContext()).setCurrentDepartment(countriesItem.getCountyCode());
                            if (countryCodeListener != null) {
                                countryCodeListener.onCountryClickListener(countriesItem.getCallingCode());
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            } else if (ConvertJsonToData.convertFieldType(field.getFieldType()) == FieldType.GENDER) {
                mapToListHelper = new ModelToListParser(field.getFieldMap());

                // With GENDER data the map values are string resource names, translated for
                // display. Any other data type shows the values as they are.
                if (ConvertJsonToFieldDataType.convertFieldDataType(field.getFieldDataType()) == FieldDataType.GENDER) {
                    spinnerArray = new ArrayList<>();
                    for (int i = 0; i < mapToListHelper.getValue().size(); i++) {
                        String fieldValue = (String) mapToListHelper.getValue().get(i);
                        spinnerArray.add(getResources().getString(getResources().getIdentifier(fieldValue, "string",
                                getContext().getPackageName())));
                    }
                } else {
                    spinnerArray = mapToListHelper.getValue();
                }
            } else if (ConvertJsonToData.convertFieldType(field.getFieldType()) == FieldType.DEPARTMENT) {
                // The initial department list comes from the current country in DataController,
                // not from the choice in the country spinner.
                spinnerArray = DepartmentManager.getInstance(getContext()).getDepartmentByCountry(DataController.getInstance().getCountryDetails().getCountryCode()).getValue();
                DepartmentManager.getInstance(getContext()).setDepartmentChangedListener(new DepartmentChangedListener() {
                    @Override
                    public void departmentChanged(List<String> departamentList) {
                        if (spinner != null) {
                            // The incoming list is copied before clear(), because an ArrayAdapter
                            // built from a List uses that list as its storage. Clearing could
                            // otherwise empty the very list being added back.
                            ArrayList<String> departmentList = new ArrayList<>(departamentList);
                            spinnerArrayAdapter.clear();
                            spinnerArrayAdapter.addAll(departmentList);
                            spinnerArrayAdapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                spinnerArray = field.getSelectItemList();
            }

            // The list from whichever branch ran backs the adapter directly, so later adapter
            // changes also change that list.
            spinnerArrayAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, spinnerArray);
            spinner.setAdapter(spinnerArrayAdapter);
            spinnerArrayAdapter.notifyDataSetChanged();

            // mutate() gives this spinner its own background drawable, so the tint does not spread
            // to other views that share the same drawable.
            spinner.getBackground().mutate().setColorFilter(getResources().getColor(R.color.selectionPrimaryColor), PorterDuff.Mode.SRC_ATOP);

            // getPopupBackground and setDropDownVerticalOffset need API 16. The offset is 100
            // pixels.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                spinner.getPopupBackground().mutate().setColorFilter(getResources().getColor(R.color.menu_background), PorterDuff.Mode.SRC_ATOP);
                spinner.setDropDownVerticalOffset(100);
            }

            if (!TextUtils.isEmpty(field.getFieldDefaultValue())) {
                // The default value is an item index, not a label: "2" selects the third item, and
                // non-numeric text throws NumberFormatException.
                spinner.setSelection(Integer.parseInt(field.getFieldDefaultValue()));
            }

            linearLayout.addView(titleTextView);
            linearLayout.addView(spinner);
            linearLayout.addView(divider);

            // A spinner with items always has one selected, so it is marked valid without any
            // watcher.
            isFieldValid = true;

            // The error key is stored as given, with no string resource lookup.
            errorMessage = field.getErrorMessage();

            addView(linearLayout);
            super.createView();
        }
    }

    /**
     * Returns the selected country's calling code, or an empty string for any other field type.
     */
    public String getCountrySpinnerDefValue() {
        if (ConvertJsonToData.convertFieldType(field.getFieldType()) == FieldType.COUNTRY) {
            CountriesItem countriesItem = countryManager.returnCountryItemByPosition(spinner.getSelectedItemPosition());
            return countriesItem.getCallingCode();
        }
        return "";
    }

    @Override
    public Object getInputText() {
        // Countries submit their country code, gender submits the map key for the selected
        // position, and department submits the DepartmentManager key. Other types return the text
        // shown.
        if (ConvertJsonToData.convertFieldType(field.getFieldType()) == FieldType.COUNTRY) {
            CountriesItem countriesItem = countryManager.returnCountryItemByPosition(spinner.getSelectedItemPosition());
            return countriesItem.getCountyCode();
        } else if (ConvertJsonToData.convertFieldType(field.getFieldType()) == FieldType.GENDER) {
            return mapToListHelper.getKeyByPosition(spinner.getSelectedItemPosition());
        } else if (ConvertJsonToData.convertFieldType(field.getFieldType()) == FieldType.DEPARTMENT) {
            return DepartmentManager.getInstance(getContext()).getDepartmentKey(spinner.getSelectedItemPosition());
        }
        return spinner.getSelectedItem().toString();
    }
}
