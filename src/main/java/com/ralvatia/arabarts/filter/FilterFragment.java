/*
 * Shows a search filter with material, work-done-on, purchase-option and signing spinners, a price
 * range seek bar and two checkboxes, and hands the user's choice back to the calling activity.
 * Presenter results arrive through the FilterContract.View methods. onResume asks for data when
 * nothing is bound. bindFilterData builds each spinner and the seek bar and then replays the saved
 * search. The apply button packs the controls into a SearchObject that goToBack returns as the
 * activity result. The four spinner lists and the static filter object are the state shared
 * between these steps, and bindSearchObjectData reads the lists, so it works only after the
 * spinners are built.
 */
package com.ralvatia.arabarts.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.ralvatia.arabarts.BaseFragment;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.filter.Filter;
import com.ralvatia.arabarts.data.filter.Material;
import com.ralvatia.arabarts.data.filter.PurchaseOption;
import com.ralvatia.arabarts.data.filter.SearchObject;
import com.ralvatia.arabarts.data.filter.Signing;
import com.ralvatia.arabarts.data.filter.WorksDoneOn;
import com.ralvatia.arabarts.utils.FacebookPixelHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * View half of the filter screen's MVP pair; several methods cast getActivity() to FilterActivity,
 * so that activity must be the host.
 */
public class FilterFragment extends BaseFragment implements FilterContract.View {

    private final String TAG = "FilterFragment";

    /**
     * Set by FilterPresenter's constructor; while it is null, onResume skips the online load.
     */
    private FilterContract.Presenter presenter;

    private Spinner sp_material, sp_work, sp_status, sp_sign;
    private Button btn_apply;
    private CrystalRangeSeekbar crystalRangeSeekbar;
    private CheckBox ch_glass, ch_framed;
    /**
     * txt_min and txt_max show the ends of the price range, swapped in Arabic; the txt_sp_* labels
     * mirror each spinner's current selection in the locale's language.
     */
    private TextView txt_min, txt_max, txt_sp_sign, txt_sp_status, txt_sp_work, txt_sp_material;

    /**
     * Each list holds an id-0 label entry at index 0 followed by the server entries, so list
     * indexes equal spinner positions; the selection listeners and bindSearchObjectData index them
     * by position. They stay null until bindFilterData runs.
     */
    private List<Material> materialList ;
    private List<Signing> signingArrayList ;
    private List<WorksDoneOn> worksDoneOnArrayList ;
    private List<PurchaseOption> purchaseOptionArrayList ;
    /**
     * Read from FilterActivity in onCreateView; only its language is checked, and only "ar"
     * changes behavior.
     */
    private Locale locale;

    /**
     * Defaults until initializeSeekBar replaces them with the filter's range; bindSearchObjectData
     * resets the seek bar bounds to these two values.
     */
    private int initialMinimumPrice =0;
    private int initialMaximumPrice =10000;

    /**
     * Static, so it outlives this fragment instance and its views; bindFilterData sets it,
     * goToBack sends it back, and both goToBack and onBackPressed clear it so the next screen
     * reloads.
     */
    private static Filter filterObject;

    public FilterFragment() {

    }

    /**
     * Creates the fragment without arguments; its data arrives later through the presenter or the
     * activity's stored copy.
     */
    public static FilterFragment newInstance() {
        return new FilterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_filter, container, false);

        crystalRangeSeekbar = view.findViewById(R.id.seek_bar);
        txt_min = view.findViewById(R.id.txt_min);
        txt_max = view.findViewById(R.id.txt_max);
        sp_material = view.findViewById(R.id.sp_material);
        sp_work = view.findViewById(R.id.sp_work);
        sp_status = view.findViewById(R.id.sp_status);
        sp_sign = view.findViewById(R.id.sp_sign);
        btn_apply = view.findViewById(R.id.btn_apply);
        ch_glass = view.findViewById(R.id.ch_glass);
        ch_framed = view.findViewById(R.id.ch_framed);

        txt_sp_sign = view.findViewById(R.id.txt_sp_sign);
        txt_sp_status = view.findViewById(R.id.txt_sp_status);
        txt_sp_work = view.findViewById(R.id.txt_sp_work);
        txt_sp_material = view.findViewById(R.id.txt_sp_material);

        // The locale is read only here, so the language used for labels stays fixed for the life
        // of this view.
        locale = ((FilterActivity)getActivity()).getCurrentLocale();

        // The listener is attached before any data is bound; a click reads whatever the controls
        // hold at that moment.
        setupBtnApply();

        return view;
    }


    @Override
    public void setPresenter(FilterContract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * These four message methods pass presenter errors unchanged to the BaseFragment display
     * helpers.
     */
    @Override
    public void showServerErrorMessage() {
        showServerError();
    }


    @Override
    public void showAuthenticationErrorMessage() {
        showAuthenticationError();
    }


    @Override
    public void showConnectionErrorMessage() {
        showConnectionError();
    }


    @Override
    public void showMessage(String message) {
        showMessageOf(message);
    }




    /**
     * Sets both bounds and both thumbs to the filter's range, so the whole range starts selected,
     * then writes the labels and attaches the listeners. The getActivity() check skips everything
     * once the fragment is detached.
     */
    private void initializeSeekBar(int minimumPrice, int maximumPrice){
        if (getActivity() != null){
            initialMinimumPrice = minimumPrice;
            initialMaximumPrice = maximumPrice;
            crystalRangeSeekbar.setMinValue(initialMinimumPrice);
            crystalRangeSeekbar.setMaxValue(initialMaximumPrice);
            crystalRangeSeekbar.setMinStartValue(initialMinimumPrice);
            crystalRangeSeekbar.setMaxStartValue(initialMaximumPrice);
            // The chained apply() commits the bounds, start values and gap set above to the
            // widget.
            crystalRangeSeekbar.setGap(1).apply();

            // in Arabic (right-to-left) the min and max labels swap sides
            if(locale.getLanguage().equals("ar")){
                // Example: with a range of 0 to 10000 in Arabic, txt_min shows 10000 and txt_max
                // shows 0.
                txt_min.setText(String.valueOf(initialMaximumPrice));
                txt_max.setText(String.valueOf(initialMinimumPrice));
            }else{
                txt_min.setText(String.valueOf(initialMinimumPrice));
                txt_max.setText(String.valueOf(initialMaximumPrice));
            }


            // Updates the labels live while a thumb moves, with the same Arabic swap; the chosen
            // prices are read from the seek bar only when apply is clicked.
            crystalRangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {

                @Override
                public void valueChanged(Number minValue, Number maxValue) {
                    if(locale.getLanguage().equals("ar")){
                        txt_min.setText(String.valueOf(maxValue));
                        txt_max.setText(String.valueOf(minValue));
                    }else{
                        txt_min.setText(String.valueOf(minValue));
                        txt_max.setText(String.valueOf(maxValue));
                    }
                }
            });

            // Only logs the final values; nothing is stored here.
            crystalRangeSeekbar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {

                @Override
                public void finalValue(Number minValue, Number maxValue) {
                    Log.d(TAG,minValue + " : " + maxValue);
                }
            });

        }

    }

    /**
     * Rebuilds materialList with an id-0 label entry first, then the given materials, and hands it
     * to the spinner. Both names of the label entry come from the same string resource, so it
     * reads the same in either language.
     */
    private void initializeMaterialSpinner(final List<Material> materials){
        if (getActivity() != null){
            materialList = new ArrayList<>();
            Material material = new Material();
            material.setNameEn(getString(R.string.all_materials));
            material.setNameAr(getString(R.string.all_materials));
            material.setId(0);
            materialList.add(material);
            materialList.addAll(materials);

            FilterAdapter adapter = new FilterAdapter(getContext(), R.layout.spinner_list_item, materialList, "Material");
            sp_material.setAdapter(adapter);
            adapter.setLocale(locale);

            // Selects the label entry without animation, before the listener below is attached.
            sp_material.setSelection(0, false);
            // Copies the chosen entry's Arabic or English name into txt_sp_material; position
            // indexes materialList directly, which relies on the adapter keeping the list's order.
            sp_material.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if (locale.getLanguage().equals("ar")){
                        txt_sp_material.setText(materialList.get(position).getNameAr());
                    }else {
                        txt_sp_material.setText(materialList.get(position).getNameEn());
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });



        }

    }

    /**
     * Same pattern as the material spinner for sp_work: an id-0 label entry, then the given items,
     * and a listener that mirrors the selection into txt_sp_work.
     */
    private void initializeWorkSpinner(List<WorksDoneOn> worksDoneOns){

        if (getActivity() != null){
            worksDoneOnArrayList = new ArrayList<>();
            WorksDoneOn worksDoneOn = new WorksDoneOn();
            worksDoneOn.setNameEn(getString(R.string.work_done_label));
            worksDoneOn.setNameAr(getString(R.string.work_done_label));
            worksDoneOn.setId(0);
            worksDoneOnArrayList.add(worksDoneOn);
            worksDoneOnArrayList.addAll(worksDoneOns);
            FilterAdapter adapter = new FilterAdapter(getContext(), R.layout.spinner_list_item, worksDoneOnArrayList, "WorksDoneOn");
            sp_work.setAdapter(adapter);
            adapter.setLocale(locale);
            sp_work.setSelection(0, false);
            sp_work.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if (locale.getLanguage().equals("ar")){
                        txt_sp_work.setText(worksDoneOnArrayList.get(position).getNameAr());
                    }else {
                        txt_sp_work.setText(worksDoneOnArrayList.get(position).getNameEn());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }


    }

    /**
     * Same pattern for sp_status, using the option names of each PurchaseOption.
     */
    private void initializeStatusSpinner(List<PurchaseOption> purchaseOptions){

        if (getActivity() != null){
            purchaseOptionArrayList = new ArrayList<>();
            PurchaseOption purchaseOption = new PurchaseOption();
            purchaseOption.setOptionEn(getString(R.string.status_label));
            purchaseOption.setOptionAr(getString(R.string.status_label));
            purchaseOption.setId(0);
            purchaseOptionArrayList.add(purchaseOption);
            purchaseOptionArrayList.addAll(purchaseOptions);
            FilterAdapter adapter = new FilterAdapter(getContext(), R.layout.spinner_list_item, purchaseOptionArrayList, "PurchaseOption");
            sp_status.setAdapter(adapter);
            adapter.setLocale(locale);
            sp_status.setSelection(0, false);

            sp_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if (locale.getLanguage().equals("ar")){
                        txt_sp_status.setText(purchaseOptionArrayList.get(position).getOptionAr());
                    }else {
                        txt_sp_status.setText(purchaseOptionArrayList.get(position).getOptionEn());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }



    }

    /**
     * Same pattern for sp_sign, using the place names of each Signing.
     */
    private void initializeSignSpinner(List<Signing> signings){
        if (getActivity() != null){
            signingArrayList = new ArrayList<>();
            Signing signing = new Signing();
            signing.setPlaceEn(getString(R.string.signing_label));
            signing.setPlaceAr(getString(R.string.signing_label));
            signing.setId(0);
            signingArrayList.add(signing);
            signingArrayList.addAll(signings);
            FilterAdapter adapter = new FilterAdapter(getContext(), R.layout.spinner_list_item, signingArrayList, "Signing");
            sp_sign.setAdapter(adapter);
            adapter.setLocale(locale);
            sp_sign.setSelection(0, false);

            sp_sign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if (locale.getLanguage().equals("ar")){
                        txt_sp_sign.setText(signingArrayList.get(position).getPlaceAr());
                    }else {
                        txt_sp_sign.setText(signingArrayList.get(position).getPlaceEn());
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }


    }



    /**
     * Runs from the presenter's success callback and from bindFilterLocally. The spinners must be
     * built before bindSearchObjectData, which searches their lists, and the seek bar as well,
     * since the saved prices are laid over the filter's range.
     */
    @Override
    public void bindFilterData(Filter filterObject) {
        if(getActivity()!=null){
            FilterFragment.filterObject = filterObject;
            initializeMaterialSpinner(filterObject.getMaterials());
            initializeWorkSpinner(filterObject.getWorksDoneOn());
            initializeStatusSpinner(filterObject.getPurchaseOptions());
            initializeSignSpinner(filterObject.getSignings());
            // The cast to int drops any fraction before the prices become the seek bar bounds.
            initializeSeekBar((int) filterObject.getMinPrice(), (int) filterObject.getMaxPrice());
            // Replays the search the activity holds, if any, over the freshly built controls.
            bindSearchObjectData(((FilterActivity)getActivity()).getLocaleSearchObject());
        }


    }

    /**
     * Restores a previous search into the controls. Each spinner selects the entry with the saved
     * id, so id 0 selects the leading label entry. A null search object leaves every control as
     * bound.
     */
    @Override
    public void bindSearchObjectData(SearchObject searchObject) {

        if(getActivity() != null && searchObject!=null){

            //material
            if (searchObject.getMaterial()!=null && searchObject.getMaterial().getId()!=null){
                int position = 0;
                // Linear search for the saved id: the last match wins, and with no match the
                // position stays 0, the label entry. Example: saved id 7 found at index 3 selects
                // position 3. materialList must already be built by bindFilterData.
                for (int i = 0; i < materialList.size(); i++) if (searchObject.getMaterial().getId().equals(materialList.get(i).getId())) position = i;
                sp_material.setSelection(position);
            }

            //status
            if (searchObject.getPurchaseOption() != null && searchObject.getPurchaseOption().getId()!= null){
                int position = 0;
                // Same id lookup, over purchaseOptionArrayList.
                for (int i = 0; i < purchaseOptionArrayList.size(); i++) if (searchObject.getPurchaseOption().getId().equals(purchaseOptionArrayList.get(i).getId())) position = i;
                sp_status.setSelection(position);
            }

            //work
            if (searchObject.getWorkDoneOn() != null && searchObject.getWorkDoneOn().getId()!=null){
                int position = 0;
                for (int i = 0; i < worksDoneOnArrayList.size(); i++) if (searchObject.getWorkDoneOn().getId().equals(worksDoneOnArrayList.get(i).getId())) position = i;
                sp_work.setSelection(position);
            }

            //sign
            if (searchObject.getSigning() != null && searchObject.getSigning().getId()!= null){
                int position = 0;
                for (int i = 0; i < signingArrayList.size(); i++) if (searchObject.getSigning().getId().equals(signingArrayList.get(i).getId())) position = i;
                sp_sign.setSelection(position);
            }

            //price
            float minValueFloat = Float.valueOf(searchObject.getMinPrice());
            float maxValueFloat = Float.valueOf(searchObject.getMaxPrice());


            // In Arabic the labels swap: the min price goes to txt_max and the max price to
            // txt_min.
            if(locale.getLanguage().equals("ar")){
                txt_max.setText(String.valueOf(searchObject.getMinPrice()));

                // A max price of 0 or more restores both thumbs. Otherwise a min price equal to
                // the top of the range moves only the min thumb and leaves txt_min as it was, and
                // any other case puts the max thumb at the top and shows that value. Example:
                // range 0 to 10000, min 500, max -1 gives thumbs at 500 and 10000 with 10000
                // shown.
                if (searchObject.getMaxPrice() >= 0){
                    // Bounds are set again from the saved initial range in the same chain as the
                    // start values, and one apply() commits them together.
                    crystalRangeSeekbar.setMinValue(initialMinimumPrice).setMaxValue(initialMaximumPrice).setMinStartValue(minValueFloat).setMaxStartValue(maxValueFloat).apply();
                    txt_min.setText(String.valueOf(searchObject.getMaxPrice()));
                }
                else if (searchObject.getMinPrice()==initialMaximumPrice){
                    crystalRangeSeekbar.setMinValue(initialMinimumPrice).setMaxValue(initialMaximumPrice).apply();
                    // Here the bounds are committed first, and the min start value in a second
                    // apply().
                    crystalRangeSeekbar.setMinStartValue(minValueFloat).apply();
                }
                else {
                    crystalRangeSeekbar.setMinValue(initialMinimumPrice).setMaxValue(initialMaximumPrice).setMinStartValue(minValueFloat).setMaxStartValue(initialMaximumPrice).apply();
                    txt_min.setText(String.valueOf(initialMaximumPrice));
                }
            }else{
                // Non-Arabic labels follow the thumbs directly; the three cases below match the
                // Arabic ones.
                txt_min.setText(String.valueOf(searchObject.getMinPrice()));

                if (searchObject.getMaxPrice() >= 0){
                    crystalRangeSeekbar.setMinValue(initialMinimumPrice).setMaxValue(initialMaximumPrice).setMinStartValue(minValueFloat).setMaxStartValue(maxValueFloat).apply();
                    txt_max.setText(String.valueOf(searchObject.getMaxPrice()));
                }
                else if (searchObject.getMinPrice()==initialMaximumPrice){
                    crystalRangeSeekbar.setMinValue(initialMinimumPrice).setMaxValue(initialMaximumPrice).apply();
                    crystalRangeSeekbar.setMinStartValue(minValueFloat).apply();
                }
                else {
                    crystalRangeSeekbar.setMinValue(initialMinimumPrice).setMaxValue(initialMaximumPrice).setMinStartValue(minValueFloat).setMaxStartValue(initialMaximumPrice).apply();
                    txt_max.setText(String.valueOf(initialMaximumPrice));
                }

            }



            //glass and frame
            ch_framed.setChecked(searchObject.getFramed());
            ch_glass.setChecked(searchObject.getCoveredGlass());




        }

    }


    /**
     * Returns the search and the current static filter to the caller as RESULT_OK extras, then
     * closes the activity. The static field is cleared only after it has been put into the intent,
     * so the result still carries the filter while the next screen reloads.
     */
    public void goToBack(SearchObject searchObject) {
        if (getActivity() != null){
            Intent dataSearchObject = new Intent();
            dataSearchObject.putExtra("SEARCH_OBJECT", searchObject);
            dataSearchObject.putExtra("FILTER_OBJECT", filterObject);
            getActivity().setResult(Activity.RESULT_OK, dataSearchObject);
            filterObject = null;
            getActivity().finish();
        }

    }



    /**
     * Loads filter data only when none is bound to these views yet. Online it asks the presenter,
     * whose success callback calls bindFilterData. Offline it falls back to the copy kept by
     * FilterActivity. With no presenter set, nothing loads.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The adapter check forces a load for a fresh view even when an earlier instance left the
        // static filter set.
        if(filterObject == null || sp_material.getAdapter() == null){
            if (isNetworkAvailable()){
                if(presenter!=null){
                    presenter.getFilterData();
                }
            }else {
                bindFilterLocally();
            }
        }
    }

    /**
     * Offline path: binds the filter FilterActivity holds, then restores its search; with no
     * stored filter it shows the connection error instead.
     */
    private void bindFilterLocally(){
        if (getActivity() != null){
            if (((FilterActivity)getActivity()).getLocalFilter() != null){
                bindFilterData(((FilterActivity)getActivity()).getLocalFilter());
                // bindFilterData already replays the same search object, so this call sets the
                // controls to the same values again.
                bindSearchObjectData(((FilterActivity)getActivity()).getLocaleSearchObject());
            }else {
                showConnectionError();
            }
        }
    }



    /**
     * The click builds a SearchObject from the selected spinner entries, the seek bar thumbs and
     * the two checkboxes, logs at most one search event, and returns the object through goToBack.
     */
    private void setupBtnApply(){
        if (getActivity() != null){
            btn_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchObject searchObject = new SearchObject();

                    // Each cast assumes the spinner's adapter returns the list entries it was
                    // built with; a label entry carries id 0.
                    WorksDoneOn worksDoneOn = (WorksDoneOn) sp_work.getSelectedItem();
                    Material material = (Material) sp_material.getSelectedItem();
                    PurchaseOption purchaseOption = (PurchaseOption) sp_status.getSelectedItem();
                    Signing signing = (Signing) sp_sign.getSelectedItem();

                    searchObject.setMaterial(material);
                    searchObject.setWorkDoneOn(worksDoneOn);
                    searchObject.setPurchaseOption(purchaseOption);
                    searchObject.setSigning(signing);
                    // intValue() drops any fraction of the thumb values.
                    searchObject.setMaxPrice(crystalRangeSeekbar.getSelectedMaxValue().intValue());
                    searchObject.setMinPrice(crystalRangeSeekbar.getSelectedMinValue().intValue());
                    searchObject.setCoveredGlass(ch_glass.isChecked());
                    searchObject.setFramed(ch_framed.isChecked());

                    // LOG FILTER DATA
                    if(searchObject.getMaterial() != null && searchObject.getMaterial().getId() != null && searchObject.getMaterial().getId() != 0){
                        FacebookPixelHelper.logSearchedEvent("material_id", searchObject.getMaterial().getNameEn());
                    }else if(searchObject.getWorkDoneOn() != null && searchObject.getWorkDoneOn().getId()!= null && searchObject.getWorkDoneOn().getId() != 0){
                        FacebookPixelHelper.logSearchedEvent("workDoneOn_id", searchObject.getWorkDoneOn().getNameEn());
                    }else if(searchObject.getSigning() != null && searchObject.getSigning().getId() != null && searchObject.getSigning().getId() != 0){
                        FacebookPixelHelper.logSearchedEvent("signing_id", searchObject.getSigning().getPlaceEn());
                    }else if(searchObject.getPurchaseOption() != null && searchObject.getPurchaseOption().getId() != null && searchObject.getPurchaseOption().getId() != 0){
                        FacebookPixelHelper.logSearchedEvent("purchaseOptions_id", searchObject.getPurchaseOption().getOptionEn());
                    }else if(searchObject.getMaterial() != null && searchObject.getMaterial().getId() != null && searchObject.getMaterial().getId() != -1 && searchObject.getMaxPrice() != -1){
                        FacebookPixelHelper.logSearchedEvent("maxPrice", searchObject.getMaterial().getNameEn());
                    }
                    // Runs whether or not an event was logged.
                    goToBack(searchObject);

                }
            });
        }
    }



    /**
     * Only clears the static filter, so the next fragment's onResume loads data again; closing the
     * screen is left to the caller.
     */
    public void onBackPressed(){
        filterObject = null;
    }



}
