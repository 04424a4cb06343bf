/*
 * Shows the signed-in user's profile as a list of label/value rows under a header. onCreateView
 * reads the main app config and registers the fragment with ViewController. It then loads the
 * resources and profile from DataController through setProfileInfo and builds the rows.
 * sortAndMoveToList turns profile fields into AccountData rows in a fixed order, skips absent
 * fields and shows many of them only when the config's isHaveFranceWL flag is set. The adapter
 * sits in a static field, so it outlives the fragment and is refilled rather than recreated on
 * later draws.
 */
package com.renbevia.sportsbookModule.fragments;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.PersonalDetailsListAdapter;
import com.renbevia.sportsbookModule.contries.CountryManager;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.departament.DepartmentItem;
import com.renbevia.sportsbookModule.departament.DepartmentManager;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.settings.AccountStatus;
import com.renbevia.sportsbookModule.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalFragment extends Fragment {

	/**
	 * Static, so every instance shares one adapter; it is built once with the application context
	 * and afterwards only gets new data.
	 */
	private static PersonalDetailsListAdapter personalDetailsListAdapter;
	private static Map<String, String> dataMap;
	private AppConfig.MainConfig mainConfig;

	/**
	 * Profile snapshot taken in setProfileInfo; while it is null the list is empty.
	 */
	private UserProfileGlobal userProfileGlobal;

	private Resources resources;
	private ListView dataItemsListView;

	public static PersonalFragment newInstance() {
		PersonalFragment personalFragment = new PersonalFragment();
		return personalFragment;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personal, container, false);
		dataItemsListView = (ListView) view.findViewById(R.id.personal_list_view);
		View header = inflater.inflate(R.layout.header, null);
		// The header is added before any adapter is set on the list.
		dataItemsListView.addHeaderView(header);
		mainConfig = DataController.getInstance().getAppConfig().getMain();
		dataMap = new HashMap<String, String>();
        // Registered with ViewController; setProfileInfo is public and redraws, so the list can be
        // refreshed from outside.
        ViewController.getViewController().setPersonalFragment(this);

        // setProfileInfo must run before any draw, because sortAndMoveToList reads the resources
        // and profile it sets; it also draws the list itself.
        setProfileInfo();
        drawPersonalDataItemsList();

		return view;
	}

	public void setProfileInfo() {
		// Reloads both inputs and then redraws, so calling it after the profile changes updates
		// the list in place.
		resources = DataController.getResources();
		userProfileGlobal = DataController.getInstance().getProfileData().getUserProfileGlobal();
        drawPersonalDataItemsList();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void drawPersonalDataItemsList() {
		List<AccountData> data = sortAndMoveToList();
		// The adapter is built with the application context rather than the activity; setAdapter
		// runs on each draw because this list view may be new.
		if (personalDetailsListAdapter == null) {
			personalDetailsListAdapter = new PersonalDetailsListAdapter(data, getActivity().getApplicationContext());
		} else {
			personalDetailsListAdapter.setDataList(data);
		}
		dataItemsListView.setAdapter(personalDetailsListAdapter);
		personalDetailsListAdapter.notifyDataSetChanged();

	}

	private List<AccountData> sortAndMoveToList() {

		String gender;
		List<AccountData> list = new ArrayList<>();

		if (userProfileGlobal != null) {
			// Gender defaults to the male label; only a case-insensitive "F" switches it to
			// female, and a null gender stays male.
			gender = resources.getString(R.string.male);
			if (userProfileGlobal.getGender() != null && userProfileGlobal.getGender().equalsIgnoreCase("F")) {
				gender = resources.getString(R.string.female);
			}
			// This row is gated on getId but shows getUniqueId.
			if (userProfileGlobal.getId() != null)
				list.add(new AccountData(resources.getString(R.string.id), userProfileGlobal.getUniqueId()));
			if (userProfileGlobal.getUsername() != null)
				list.add(new AccountData(resources.getString(R.string.username_personal_details_view),
						userProfileGlobal.getUsername()));
			if (userProfileGlobal.getFirstName() != null)
				list.add(new AccountData(resources.getString(R.string.first_name_personal_details_view),
						"" + userProfileGlobal.getFirstName()));
			if (userProfileGlobal.getLastName() != null)
				list.add(new AccountData(resources.getString(R.string.last_name_personal_details_view),
						"" + userProfileGlobal.getLastName()));
			if (userProfileGlobal.getBirthDate() != null)
				list.add(new AccountData(resources.getString(R.string.birth_date_personal_details_view),
						"" + userProfileGlobal.getBirthDate()));
			// The gender row appears unless the config disables it, whatever the profile's gender
			// value is.
			if (!DataController.getInstance().appConfig.getMain().isHaveDisablePersonalGenderField()){
				list.add(new AccountData(resources.getString(R.string.gender_personal_details_view), "" + gender));
			}
			if (userProfileGlobal.getEmail() != null && !userProfileGlobal.getEmail().isEmpty())
				list.add(new AccountData(resources.getString(R.string.email_personal_details_view),
						"" + userProfileGlobal.getEmail()));
			if (mainConfig.isHaveFranceWL()) {
				if (userProfileGlobal.getIban() != null)
					list.add(new AccountData(resources.getString(R.string.iban_personal_details_view),
							"" + userProfileGlobal.getIban()));
			}
			// SWIFT needs both config flags, while IBAN needs only the France flag.
			if (mainConfig.isHaveFranceWL() && mainConfig.isHaveSwift()) {
				if (userProfileGlobal.getSwift() != null)
					list.add(new AccountData(resources.getString(R.string.swift_personal_details_view),
							"" + userProfileGlobal.getSwift()));
			}
			if (mainConfig.isHaveFranceWL()) {
				// Status is 1-based: a value n shows the AccountStatus constant with ordinal n-1,
				// so 1 shows the first constant. A value of 0, a negative value or one past the
				// constant count adds no row.
				int accountPosition = userProfileGlobal.getAccountStatus();
				for (int i = 0; i < AccountStatus.values().length; i++) {
					if ((accountPosition - 1) == (AccountStatus.values()[i].ordinal())) {
						list.add(new AccountData(resources.getString(R.string.account_status_personal_details_view),
								"" + AccountStatus.values()[i].toString()));
					}
				}
			}
			if (mainConfig.isHaveFranceWL() && !TextUtils.isEmpty(userProfileGlobal.getPhone()))
				list.add(new AccountData(resources.getString(R.string.mobile_number_personal_details_view),
						"" + userProfileGlobal.getPhone()));

			if (mainConfig.isHaveFranceWL() && !TextUtils.isEmpty(userProfileGlobal.getBirthCity()))
				list.add(new AccountData(resources.getString(R.string.birth_city_personal_details_view),
						"" + userProfileGlobal.getBirthCity()));

			// -1 marks no birth department. The department list is looked up by the lowercased
			// country code, and the stored code is turned into its display value.
			if (mainConfig.isHaveFranceWL() && userProfileGlobal.getBirthDepartment() != -1 && !TextUtils.isEmpty(userProfileGlobal.getCountryCode())) {
				List<DepartmentItem> departmentList = DepartmentManager.getInstance(getContext())
						.getDepartmentByCountry(userProfileGlobal.getCountryCode().toLowerCase())
						.getDepartamentList();
				String department = DepartmentManager.getInstance(getContext())
						.getDepartmentValueByCode(departmentList, userProfileGlobal.getBirthDepartment());
				list.add(new AccountData(resources.getString(R.string.birth_department_personal_details_view),
						"" + department));
			}
			if (mainConfig.isHaveFranceWL() && !TextUtils.isEmpty(userProfileGlobal.getBirthCountry())){
				CountryManager countryManager = DataController.getInstance().getCountryManager();
				// The birth country code is lowercased and mapped to a position in CountryManager,
				// and the name of that item is shown.
				String country = countryManager.returnCountryItemByPosition(countryManager.getCountryPositionByCountryCode(userProfileGlobal.getBirthCountry().toLowerCase())).getName();
				list.add(new AccountData(resources.getString(R.string.birth_country_personal_details_view),
						"" + country));
			}
			if (mainConfig.isHaveFranceWL() && !TextUtils.isEmpty(userProfileGlobal.getCountryCode())) {
				CountryManager countryManager = DataController.getInstance().getCountryManager();
				String country = countryManager.returnCountryItemByPosition(countryManager.getCountryPositionByCountryCode(userProfileGlobal.getCountryCode().toLowerCase())).getName();
				list.add(new AccountData(resources.getString(R.string.country_personal_details_view),
						"" + country));
			}
			if (mainConfig.isHaveFranceWL() && !TextUtils.isEmpty(userProfileGlobal.getCity()))
				list.add(new AccountData(resources.getString(R.string.city_personal_details_view),
						"" + userProfileGlobal.getCity()));

			if (mainConfig.isHaveFranceWL() && !TextUtils.isEmpty(userProfileGlobal.getAddress()))
				list.add(new AccountData(resources.getString(R.string.address_personal_details_view),
						"" + userProfileGlobal.getAddress()));

			// The post code is shown whenever it is present, without the France flag.
			if (userProfileGlobal.getZipCode() != null)
				list.add(new AccountData(resources.getString(R.string.postZip_code_personal_details_view),
						"" + userProfileGlobal.getZipCode()));

			if (mainConfig.isHaveFranceWL() && userProfileGlobal.getRegDate() != null)
				list.add(new AccountData(resources.getString(R.string.registration_date_personal_details_view),
						"" + userProfileGlobal.getRegDate()));

			if (mainConfig.isHaveFranceWL() && userProfileGlobal.getLastLoginDate() != null){
				// Last login is a numeric string parsed to long. DateUtils is given it by
				// setDataTime and read by getFormattedDayForPersonalFragment, so those two calls
				// must stay in this order.
				long registrationDateLong = Long.parseLong(userProfileGlobal.getLastLoginDate());
				DateUtils.setDataTime(registrationDateLong);
				String userLastRegistrationDate = DateUtils.getFormattedDayForPersonalFragment();
				list.add(new AccountData(resources.getString(R.string.last_login_date_personal_details_view),
						"" + userLastRegistrationDate));
			}

			if (mainConfig.isHaveFranceWL() && userProfileGlobal.getTermsAndConditionsAcceptanceDate() != null)
				list.add(new AccountData(resources.getString(R.string.last_terms_condition_date_personal_details_view),
						"" + userProfileGlobal.getTermsAndConditionsAcceptanceDate()));
			// Document fields are shown without the France flag whenever they are non-empty.
			if(userProfileGlobal.getDocNumber()!=null && !userProfileGlobal.getDocNumber().isEmpty()){
				list.add(new AccountData(resources.getString(R.string.doc_number_personal_details_view),
						"" + userProfileGlobal.getDocNumber()));
			}

			if(userProfileGlobal.getDocIssueCode()!=null && !userProfileGlobal.getDocIssueCode().equals("")){
				list.add(new AccountData(resources.getString(R.string.doc_issue_code_personal_details_view),
						"" + userProfileGlobal.getDocIssueCode()));
			}

			if(userProfileGlobal.getDocIssuedBy()!=null && !userProfileGlobal.getDocIssuedBy().equals("")){
				list.add(new AccountData(resources.getString(R.string.doc_issued_by_personal_details_view),
						"" + userProfileGlobal.getDocIssuedBy()));
			}
		}

		return list;
	}

	public class AccountData {
		String label;
		String data;

		/**
		 * Null data is stored as "", so getData never returns null.
		 */
		public AccountData(String label, String data) {
			this.label = label;
			if (data == null) {
				this.data = "";
			} else {
				this.data = data;
			}

		}

		public String getData() {
			return data;
		}

		public String getLabel() {
			return label;
		}
	}

}
