/*
 * Runs the furniture step of the add-artwork flow: a form for Arabic and English descriptions,
 * width, height and length, and five spinners (material, base material, delivery, furniture unit,
 * insulating material). The artwork, category, lookup lists, artwork id and locale all live in the
 * hosting AddArtworkActivity. onResume reads them again each time and then either calls
 * presenter.start() or fills the spinners from the cached lists. The bind callbacks store any
 * lists they receive back on the activity. Every spinner has a label at position 0, so list index
 * equals position minus one. The continue button validates the input into the shared artwork and
 * then saves or edits it. onPause writes partial input back so bindData can restore it later.
 */
package com.ralvatia.arabarts.addArtWork.furniturePage;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import com.ralvatia.arabarts.BaseFragment;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.addArtWork.AddArtworkActivity;
import com.ralvatia.arabarts.data.artwork.Furniture;
import com.ralvatia.arabarts.data.artwork.FurnitureArtwork;
import com.ralvatia.arabarts.data.category.ArtWorkBaseMaterial;
import com.ralvatia.arabarts.data.category.ArtWorkMaterial;
import com.ralvatia.arabarts.data.category.Category;
import com.ralvatia.arabarts.data.furnitureUnits.FurnitureUnits;
import com.ralvatia.arabarts.data.insulatingMaterial.InsulatingMaterial;
import com.ralvatia.arabarts.data.purchaseOptions.PurchaseOptions;
import com.ralvatia.arabarts.utils.SpinnerAdapter;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FurniturePageFragment extends BaseFragment implements FurniturePageContract.View {
    /**
     * Log tag used for the artwork-id debug lines in the continue click handler.
     */
    private final String TAG = "FurniturePageFragment";
    private Button continueButton;
    private ProgressBar progressBar;
    private EditText descAr;
    private EditText descEn;
    private EditText width;
    private EditText height;
    private EditText length;
    private TextInputLayout descArLayout;
    private TextInputLayout descEnLayout;
    private TextInputLayout widthLayout;
    private TextInputLayout heightLayout;
    private TextInputLayout lengthLayout;
    private Spinner furnitureUnit;
    private Spinner workDoneOn;
    private Spinner materials;
    private Spinner insulatingMaterial;
    private Spinner delivery;
    private TextInputLayout furnitureUnitLayout;
    private TextInputLayout workDoneOnLayout;
    private TextInputLayout materialsLayout;
    private TextInputLayout insulatingMaterialLayout;
    private TextInputLayout deliveryLayout;
    /**
     * Read from the activity in onCreateView. The name builders compare its language with "ar", so
     * it must be set before any spinner is filled, which holds because onCreateView runs before
     * onResume.
     */
    private Locale locale;
    /**
     * Injected through setPresenter. It may still be null, and both onResume and the click handler
     * check for that before using it.
     */
    private FurniturePageContract.Presenter presenter;
    /**
     * Shared with the activity and fetched again in every onResume. addArtworkData and onPause
     * change it in place, so edits made here are visible to the activity.
     */
    private FurnitureArtwork artwork;
    private Uri artworkImageUri;
    /**
     * Supplies the material and base-material lists. Unlike the three lists below, it is never
     * loaded through a presenter callback.
     */
    private Category category;
    /**
     * Null until loaded or cached on the activity. onResume treats null here as meaning the
     * lookups have not been fetched yet.
     */
    private List<FurnitureUnits> furnitureUnits;
    private List<InsulatingMaterial> insulatingMaterials;
    private List<PurchaseOptions> purchaseOptions;

    public FurniturePageFragment() {
        // Required empty public constructor
    }

    public static FurniturePageFragment newInstance() {
        return new FurniturePageFragment();
    }

    /**
     * Casts the host without checking it. Calls through it fail once the fragment is detached and
     * getActivity returns null.
     */
    private AddArtworkActivity getAddArtworkActivity() {
        return (AddArtworkActivity) getActivity();
    }


    /**
     * Swaps the continue button and the progress bar, so the button cannot be tapped while a
     * request is in flight.
     */
    @Override
    public void setLoadingIndicator(boolean active) {

        if (active) {
            continueButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

        } else {
            continueButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

        }

    }

    /**
     * Only finds views here. Data binding waits for onResume, because the artwork, category and
     * lists are read from the activity there.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View updateProfileView = inflater.inflate(R.layout.fragment_furniture_page, container, false);
        this.artworkImageUri = getAddArtworkActivity().getArtworkImageUri();
        this.continueButton = updateProfileView.findViewById(R.id.continueButton);
        descAr = updateProfileView.findViewById(R.id.description_arabic);
        descEn = updateProfileView.findViewById(R.id.description_english);
        width = updateProfileView.findViewById(R.id.width_edit_txt);
        height = updateProfileView.findViewById(R.id.height_edit_txt);
        length = updateProfileView.findViewById(R.id.length_edit_txt);
        descArLayout = updateProfileView.findViewById(R.id.description_ar_layout);
        descEnLayout = updateProfileView.findViewById(R.id.description_en_layout);
        widthLayout = updateProfileView.findViewById(R.id.width_layout);
        heightLayout = updateProfileView.findViewById(R.id.height_layout);
        lengthLayout = updateProfileView.findViewById(R.id.length_layout);
        furnitureUnit = updateProfileView.findViewById(R.id.furniture_unit_spinner);
        insulatingMaterial = updateProfileView.findViewById(R.id.insulating_material_spinner);
        materials = updateProfileView.findViewById(R.id.material_spinner);
        workDoneOn = updateProfileView.findViewById(R.id.work_done_on_spinner);
        delivery = updateProfileView.findViewById(R.id.delivery_spinner);
        deliveryLayout = updateProfileView.findViewById(R.id.delivery_layout);
        materialsLayout = updateProfileView.findViewById(R.id.material_layout);
        workDoneOnLayout = updateProfileView.findViewById(R.id.work_done_on_layout);
        furnitureUnitLayout = updateProfileView.findViewById(R.id.furniture_unit_layout);
        insulatingMaterialLayout = updateProfileView.findViewById(R.id.insulating_material_layout);
        progressBar = updateProfileView.findViewById(R.id.progressBar);
        // The listener is attached before locale is set. This is harmless because the name
        // builders only run later, in onResume or the bind callbacks.
        addContinueBtnClickListener();
        this.locale = getAddArtworkActivity().getCurrentLocale();
        return updateProfileView;
    }


    /**
     * getActivity returns null after the fragment is detached, so the guard avoids a
     * NullPointerException when this is called late.
     */
    @Override
    public void finishActivity() {

        if (getActivity() != null)
            getActivity().finish();
    }


    /**
     * Click flow: clear old errors, check the network, validate, then save a new artwork or edit
     * an existing one through the presenter.
     */
    void addContinueBtnClickListener() {

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears errors first so that only the failures from this attempt stay visible.
                removeErrors();

                Log.d(TAG, "artwork.getArtWorkId()before:" + getAddArtworkActivity().getArtworkId());
                // With no network, a connection error is shown and validation is skipped entirely.
                if (isNetworkAvailable()) {
                    // addArtworkData returns true when any field failed, so the negation lets only
                    // valid input reach the presenter.
                    if (!addArtworkData()) {

                        if (presenter != null) {
                            Log.d("valid", artwork.getDescriptionAr());

                            // A null artwork id on the activity means a new artwork. Otherwise the
                            // activity's id is copied onto the artwork before editing.
                            if (getAddArtworkActivity().getArtworkId() == null)
                                presenter.saveArtwork(artwork);
                            else {
                                artwork.setArtWorkId(getAddArtworkActivity().getArtworkId());
                                Log.d(TAG, "artwork.getArtWorkId()" + artwork.getArtWorkId());
                                // editArtwork runs only when the thumbnail URL is non-null and
                                // does not contain "uploads/artworks/". For example, a URL
                                // containing ".../uploads/artworks/a.jpg", or a null URL, goes to
                                // editArtworkWithoutImage.
                                if (artwork.getImageThumbnailUrl() != null && !artwork.getImageThumbnailUrl().contains("uploads/artworks/"))
                                    presenter.editArtwork(artwork);
                                else
                                    presenter.editArtworkWithoutImage(artwork);
                            }
                        }

                    }
                } else
                    showConnectionErrorMessage();
            }
        });
    }

    /**
     * Resets all ten error layouts so stale messages do not survive a corrected input.
     */
    private void removeErrors() {
        descArLayout.setError(null);
        descEnLayout.setError(null);
        widthLayout.setError(null);
        heightLayout.setError(null);
        lengthLayout.setError(null);
        deliveryLayout.setError(null);
        materialsLayout.setError(null);
        workDoneOnLayout.setError(null);
        furnitureUnitLayout.setError(null);
        insulatingMaterialLayout.setError(null);
    }

    /**
     * Validates every field and reports every failure at once instead of stopping at the first.
     * Width and height are written to the artwork as soon as they parse, even if another field
     * later fails. Length, unit and insulation go into a local Furniture that is attached only on
     * success. Returns true when there is any error.
     */
    boolean addArtworkData() {
        boolean hasError = false;
        // A fresh Furniture is built on every call, so on success it replaces the artwork's
        // previous furniture object instead of updating it.
        Furniture furniture = new Furniture();

        // The value is trimmed first, so whitespace-only input such as "   " counts as empty and
        // gets the emptyEntry error.
        if (descAr.getText().toString().trim() == null || descAr.getText().toString().trim().isEmpty()) {
            descArLayout.setError(getString(R.string.emptyEntry));
            hasError = true;
        }

        if (descEn.getText().toString().trim() == null || descEn.getText().toString().trim().isEmpty()) {
            descEnLayout.setError(getString(R.string.emptyEntry));
            hasError = true;
        }

        // Empty input gets emptyEntry. Non-empty input that Double.parseDouble rejects, such as
        // "12,5", gets width_not_num instead. "12.5" is accepted.
        if (width.getText().toString().trim() == null || width.getText().toString().trim().isEmpty()) {
            widthLayout.setError(getString(R.string.emptyEntry));
            hasError = true;
        } else {
            try {
                // Written straight into the shared artwork, so a valid width is kept even when the
                // overall validation fails.
                artwork.setWidth(Double.parseDouble(width.getText().toString().trim()));
            } catch (NumberFormatException e) {
                widthLayout.setError(getString(R.string.width_not_num));
                hasError = true;
            }
        }


        if (height.getText().toString().trim() == null || height.getText().toString().trim().isEmpty()) {
            heightLayout.setError(getString(R.string.emptyEntry));
            hasError = true;
        } else {
            try {
                artwork.setHeight(Double.parseDouble(height.getText().toString().trim()));
            } catch (NumberFormatException e) {
                heightLayout.setError(getString(R.string.height_not_num));
                hasError = true;
            }
        }

        if (length.getText().toString().trim() == null || length.getText().toString().trim().isEmpty()) {
            lengthLayout.setError(getString(R.string.emptyEntry));
            hasError = true;
        } else {
            try {
                // Length goes on the local Furniture, not the artwork, and is lost unless
                // validation succeeds.
                furniture.setLength(Double.parseDouble(length.getText().toString().trim()));
            } catch (NumberFormatException e) {
                lengthLayout.setError(getString(R.string.length_not_num));
                hasError = true;
            }
        }

        // Position 0 is the label inserted by getPurchaseOptionsName. The check "<= 0" also
        // rejects -1, which Spinner reports when nothing is selected.
        if (delivery.getSelectedItemPosition() <= 0) {
            Log.d("spinner", "pick sth");
            deliveryLayout.setError(getString(R.string.pick_delivery_method));
            hasError = true;
        }

        // Position 0 here is the material label inserted by getMaterialsName.
        if (materials.getSelectedItemPosition() == 0) {
            Log.d("spinner", "pick sth");
            materialsLayout.setError(getString(R.string.pick_material));
            hasError = true;
        }

        // Position 0 here is the label inserted by getWorkDoneOnName.
        if (workDoneOn.getSelectedItemPosition() == 0) {
            Log.d("spinner", "pick sth");
            workDoneOnLayout.setError(getString(R.string.pick_base_material));
            hasError = true;
        }

        if (furnitureUnit.getSelectedItemPosition() <= 0) {
            Log.d("spinner", "pick sth");
            furnitureUnitLayout.setError(getString(R.string.pick_furniture_unit));
            hasError = true;
        }

        if (insulatingMaterial.getSelectedItemPosition() <= 0) {
            Log.d("spinner", "pick sth");
            insulatingMaterialLayout.setError(getString(R.string.pick_insul_material));
            hasError = true;
        }


        // Maps each spinner position to an id by subtracting one for the label. For example,
        // delivery position 2 selects purchaseOptions.get(1).
        if (!hasError) {
            artwork.setDescriptionAr(descAr.getText().toString().trim());
            artwork.setDescriptionAr(descAr.getText().toString().trim());
            artwork.setDescriptionEn(descEn.getText().toString().trim());
            // Materials and base materials are indexed from the category lists, the same lists
            // bindMaterials and bindWorkDoneOn used to build these spinners.
            artwork.setMaterialId(category.getArtWorkMaterials().get(materials.getSelectedItemPosition() - 1).getId());
            artwork.setPurchaseOptionsId(purchaseOptions.get(delivery.getSelectedItemPosition() - 1).getId());
            artwork.setWorkDoneOnId(category.getArtWorkBaseMaterialList().get(workDoneOn.getSelectedItemPosition() - 1).getId());
            furniture.setFurnitureUnitId(furnitureUnits.get(furnitureUnit.getSelectedItemPosition() - 1).getId());
            furniture.setInsulatingMaterialId(insulatingMaterials.get(insulatingMaterial.getSelectedItemPosition() - 1).getId());
            // Attaches the new Furniture, which carries length, unit and insulation only from this
            // validation pass.
            artwork.setFurniture(furniture);

        }

        return hasError;
    }

    /**
     * Each resume takes fresh references from the activity. With a presenter and no cached units,
     * it starts the presenter and fills the two category spinners locally. When units are cached,
     * bindData fills everything. With neither a presenter nor cached units, nothing is bound here.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.artwork = (FurnitureArtwork) getAddArtworkActivity().getArtwork();
        this.category = getAddArtworkActivity().getSelectedCategory();
        this.furnitureUnits = getAddArtworkActivity().getFurnitureUnits();
        this.insulatingMaterials = getAddArtworkActivity().getInsulatingMaterials();
        this.purchaseOptions = getAddArtworkActivity().getPurchaseOptions();
        if (presenter != null && furnitureUnits == null) {
            presenter.start();
            bindMaterials();
            bindWorkDoneOn();
        } else if (furnitureUnits != null) {
            bindData();
        }

        // When an artwork id exists, bindData runs here too. With cached lists this means bindData
        // runs twice on one resume.
        if (getAddArtworkActivity().getArtworkId() != null)
            bindData();

    }

    /**
     * Restores the text fields and rebuilds all five spinner adapters from whatever lists are
     * available. A stored id selects its index plus one, and no stored id selects the label. A
     * spinner whose list is null is left untouched.
     */
    private void bindData() {

        // Guards against running after detach, because getActivity is needed to build the
        // adapters.
        if (getActivity() == null)
            return;
        if (artwork.getDescriptionAr() != null)
            descAr.setText(artwork.getDescriptionAr());

        if (artwork.getDescriptionEn() != null)
            descEn.setText(artwork.getDescriptionEn());

        // Double.toString shows a whole number with a trailing ".0", so 120 is shown as "120.0".
        if (artwork.getWidth() != null)
            width.setText(Double.toString(artwork.getWidth()));

        if (artwork.getHeight() != null)
            height.setText(Double.toString(artwork.getHeight()));

        if (artwork.getMaterialId() != null && category != null && category.getArtWorkMaterials() != null) {
            SpinnerAdapter adapter = new SpinnerAdapter(getActivity(),
                    R.layout.list_item_spinner,
                    getMaterialsName(category.getArtWorkMaterials()));
            materials.setAdapter(adapter);
            // For material ids [5, 7], id 7 gives index 1 and position 2. An id not in the list
            // gives 0, which selects the first real material at position 1, not the label.
            materials.setSelection(findPositionOfMaterial(artwork.getMaterialId()) + 1);

        } else if (category != null && category.getArtWorkMaterials() != null) {

            SpinnerAdapter adapter = new SpinnerAdapter(getActivity(),
                    R.layout.list_item_spinner,
                    getMaterialsName(category.getArtWorkMaterials()));
            materials.setAdapter(adapter);
            materials.setSelection(0);

        }


        if (artwork.getPurchaseOptionsId() != null && purchaseOptions != null) {
            SpinnerAdapter adapter = new SpinnerAdapter(getActivity(),
                    R.layout.list_item_spinner,
                    getPurchaseOptionsName(purchaseOptions));
            delivery.setAdapter(adapter);
            // Same index-plus-one mapping as the material spinner, applied to the delivery
            // options.
            delivery.setSelection(findPositionOfPurchaseOptions(artwork.getPurchaseOptionsId()) + 1);

        } else if (purchaseOptions != null) {

            SpinnerAdapter adapter = new SpinnerAdapter(getActivity(),
                    R.layout.list_item_spinner,
                    getPurchaseOptionsName(purchaseOptions));
            delivery.setAdapter(adapter);
            delivery.setSelection(0);
        }


        if (artwork.getWorkDoneOnId() != null && category != null && category.getArtWorkBaseMaterialList() != null) {
            SpinnerAdapter adapter = new SpinnerAdapter(getActivity(),
                    R.layout.list_item_spinner,
                    getWorkDoneOnName(category.getArtWorkBaseMaterialList()));
            workDoneOn.setAdapter(adapter);
            workDoneOn.setSelection(findPositionOfBaseMaterial(artwork.getWorkDoneOnId()) + 1);

        } else if (category != null && category.getArtWorkBaseMaterialList() != null) {

            SpinnerAdapter adapter = new SpinnerAdapter(getActivity(),
                    R.layout.list_item_spinner,
                    getWorkDoneOnName(category.getArtWorkBaseMaterialList()));
            workDoneOn.setAdapter(adapter);
            workDoneOn.setSelection(0);

        }

        // Unit and insulation ids live on the nested Furniture, so it must be non-null before its
        // ids are read.
        if (artwork.getFurniture() != null && artwork.getFurniture().getFurnitureUnitId() != null && furnitureUnits != null) {
            SpinnerAdapter adapter = new SpinnerAdapter(getActivity(),
                    R.layout.list_item_spinner,
                    getFurnitureUnitsName(furnitureUnits));
            furnitureUnit.setAdapter(adapter);
            furnitureUnit.setSelection(findPositionOfFurnUnitId(artwork.getFurniture().getFurnitureUnitId()) + 1);

        } else if (furnitureUnits != null) {

            SpinnerAdapter adapter = new SpinnerAdapter(getActivity(),
                    R.layout.list_item_spinner,
                    getFurnitureUnitsName(furnitureUnits));
            furnitureUnit.setAdapter(adapter);
            furnitureUnit.setSelection(0);

        }

        if (artwork.getFurniture() != null && artwork.getFurniture().getInsulatingMaterialId() != null && insulatingMaterials != null) {
            SpinnerAdapter adapter = new SpinnerAdapter(getActivity(),
                    R.layout.list_item_spinner,
                    getInsulatingMaterialsName(insulatingMaterials));
            insulatingMaterial.setAdapter(adapter);
            insulatingMaterial.setSelection(findPositionOfInsulatingMaterial(artwork.getFurniture().getInsulatingMaterialId()) + 1);

        } else if (insulatingMaterials != null) {

            SpinnerAdapter adapter = new SpinnerAdapter(getActivity(),
                    R.layout.list_item_spinner,
                    getInsulatingMaterialsName(insulatingMaterials));
            insulatingMaterial.setAdapter(adapter);
            insulatingMaterial.setSelection(0);
        }


        // Length is restored last, from the nested Furniture, in the same "N.0" format as width
        // and height.
        if (artwork.getFurniture() != null && artwork.getFurniture().getLength() != null)
            length.setText(Double.toString(artwork.getFurniture().getLength()));


    }

    /**
     * Linear search that returns the list index of the matching id. A missing id also returns 0,
     * which cannot be told apart from a match at the first element.
     */
    private int findPositionOfMaterial(Long id) {
        for (int i = 0; i < category.getArtWorkMaterials().size(); i++) {
            if (id.equals(category.getArtWorkMaterials().get(i).getId()))
                return i;
        }

        return 0;
    }

    /**
     * Same search as findPositionOfMaterial, over the category's base-material list.
     */
    private int findPositionOfBaseMaterial(Long id) {
        for (int i = 0; i < category.getArtWorkBaseMaterialList().size(); i++) {
            if (id.equals(category.getArtWorkBaseMaterialList().get(i).getId()))
                return i;
        }

        return 0;
    }

    private int findPositionOfPurchaseOptions(Long id) {
        for (int i = 0; i < purchaseOptions.size(); i++) {
            if (id == purchaseOptions.get(i).getId())
                return i;
        }

        return 0;
    }

    /**
     * Same search as findPositionOfMaterial, over the cached furniture units.
     */
    private int findPositionOfFurnUnitId(Long id) {
        for (int i = 0; i < furnitureUnits.size(); i++) {
            if (id.equals(furnitureUnits.get(i).getId()))
                return i;
        }

        return 0;
    }

    private int findPositionOfInsulatingMaterial(Long id) {
        for (int i = 0; i < insulatingMaterials.size(); i++) {
            if (id == insulatingMaterials.get(i).getId())
                return i;
        }

        return 0;
    }

    /**
     * Saves unvalidated partial input into the shared artwork so that bindData can restore it on
     * return. Empty descriptions are stored as "". A new Furniture is attached, so a unit or
     * insulation id is dropped when its spinner sits on the label.
     */
    @Override
    public void onPause() {
        super.onPause();

        Furniture furniture = new Furniture();
        artwork.setDescriptionAr(descAr.getText().toString().trim());
        artwork.setDescriptionEn(descEn.getText().toString().trim());

        // A position in 1..size maps to index 0..size-1. The size check runs only after a positive
        // position, which means an adapter was already built from that list.
        if (materials.getSelectedItemPosition() > 0 && materials.getSelectedItemPosition() <= category.getArtWorkMaterials().size())
            artwork.setMaterialId(category.getArtWorkMaterials().get(materials.getSelectedItemPosition() - 1).getId());

        if (delivery.getSelectedItemPosition() > 0 && delivery.getSelectedItemPosition() <= purchaseOptions.size())
            artwork.setPurchaseOptionsId(purchaseOptions.get(delivery.getSelectedItemPosition() - 1).getId());

        if (workDoneOn.getSelectedItemPosition() > 0 && workDoneOn.getSelectedItemPosition() <= category.getArtWorkBaseMaterialList().size())
            artwork.setWorkDoneOnId(category.getArtWorkBaseMaterialList().get(workDoneOn.getSelectedItemPosition() - 1).getId());

        if (furnitureUnit.getSelectedItemPosition() > 0 && furnitureUnit.getSelectedItemPosition() <= furnitureUnits.size())
            furniture.setFurnitureUnitId(furnitureUnits.get(furnitureUnit.getSelectedItemPosition() - 1).getId());

        if (insulatingMaterial.getSelectedItemPosition() > 0 && insulatingMaterial.getSelectedItemPosition() <= insulatingMaterials.size())
            furniture.setInsulatingMaterialId(insulatingMaterials.get(insulatingMaterial.getSelectedItemPosition() - 1).getId());

        // Empty or non-numeric text throws and is ignored, so the previously stored width stays in
        // place.
        try {
            artwork.setWidth(Double.parseDouble(width.getText().toString().trim()));
        } catch (NumberFormatException ignored) {
        }

        try {
            artwork.setHeight(Double.parseDouble(height.getText().toString().trim()));
        } catch (NumberFormatException ignored) {
        }

        try {
            furniture.setLength(Double.parseDouble(length.getText().toString().trim()));
        } catch (NumberFormatException ignored) {
        }
        artwork.setFurniture(furniture);
    }

    /**
     * Caches the list on both the fragment and the activity, so a later onResume takes the
     * bindData branch. It selects the label first, then reselects any saved option.
     */
    @Override
    public void bindPurchaseOptions(List<PurchaseOptions> purchaseOptions) {
        if (getActivity() != null) {
            this.purchaseOptions = purchaseOptions;
            getAddArtworkActivity().setPurchaseOptions(purchaseOptions);
            SpinnerAdapter adapter = new SpinnerAdapter(getActivity(),
                    R.layout.list_item_spinner,
                    getPurchaseOptionsName(purchaseOptions));
            delivery.setAdapter(adapter);
            delivery.setSelection(0);

            if (artwork.getPurchaseOptionsId() != null)
                delivery.setSelection(findPositionOfPurchaseOptions(artwork.getPurchaseOptionsId()) + 1);
        }
    }


    /**
     * Same pattern as bindPurchaseOptions. The saved insulation id is read from the nested
     * Furniture.
     */
    @Override
    public void bindInsulatingMaterials(List<InsulatingMaterial> insulatingMaterials) {
        if (getActivity() != null) {
            getAddArtworkActivity().setInsulatingMaterials(insulatingMaterials);
            this.insulatingMaterials = insulatingMaterials;
            SpinnerAdapter adapter = new SpinnerAdapter(getActivity(),
                    R.layout.list_item_spinner,
                    getInsulatingMaterialsName(insulatingMaterials));
            insulatingMaterial.setAdapter(adapter);

            insulatingMaterial.setSelection(0);

            if (artwork.getFurniture() != null && artwork.getFurniture().getInsulatingMaterialId() != null)
                insulatingMaterial.setSelection(findPositionOfInsulatingMaterial(artwork.getFurniture().getInsulatingMaterialId()) + 1);
        }
    }

    /**
     * Stores the units on the activity, and that cached list is what makes later resumes skip
     * presenter.start().
     */
    @Override
    public void bindFurnitureUnits(List<FurnitureUnits> furnitureUnits) {
        if (getActivity() != null) {
            getAddArtworkActivity().setFurnitureUnits(furnitureUnits);
            this.furnitureUnits = furnitureUnits;
            SpinnerAdapter adapter = new SpinnerAdapter(getActivity(),
                    R.layout.list_item_spinner,
                    getFurnitureUnitsName(furnitureUnits));
            furnitureUnit.setAdapter(adapter);

            furnitureUnit.setSelection(0);

            if (artwork.getFurniture() != null && artwork.getFurniture().getFurnitureUnitId() != null)
                furnitureUnit.setSelection(findPositionOfFurnUnitId(artwork.getFurniture().getFurnitureUnitId()) + 1);
        }
    }

    /**
     * Uses Arabic names when the locale language is "ar" and English names otherwise, then inserts
     * the label at index 0. For example, two units become [label, unit0, unit1], which keeps every
     * item at its index plus one.
     */
    private ArrayList<String> getFurnitureUnitsName(List<FurnitureUnits> furnitureUnits) {
        ArrayList<String> furnitureUnitsName = new ArrayList<>();
        for (int i = 0; i < furnitureUnits.size(); i++) {
            if (locale.getLanguage().equals("ar"))
                furnitureUnitsName.add(furnitureUnits.get(i).getNameAr());
            else
                furnitureUnitsName.add(furnitureUnits.get(i).getName_en());
        }

        furnitureUnitsName.add(0, getString(R.string.furniture_units_label));

        return furnitureUnitsName;

    }

    /**
     * Same construction as getFurnitureUnitsName, with the insulating-materials label at position
     * 0.
     */
    private ArrayList<String> getInsulatingMaterialsName(List<InsulatingMaterial> insulatingMaterials) {
        ArrayList<String> insulatingMaterialsName = new ArrayList<>();
        for (int i = 0; i < insulatingMaterials.size(); i++) {
            if (locale.getLanguage().equals("ar"))
                insulatingMaterialsName.add(insulatingMaterials.get(i).getNameAr());
            else
                insulatingMaterialsName.add(insulatingMaterials.get(i).getName_en());
        }

        insulatingMaterialsName.add(0, getString(R.string.insulating_materials_label));

        return insulatingMaterialsName;

    }

    /**
     * Uses the Arabic or English option text chosen by locale, with the delivery label at position
     * 0.
     */
    private ArrayList<String> getPurchaseOptionsName(List<PurchaseOptions> purchaseOptions) {
        ArrayList<String> purchaseOptionsName = new ArrayList<>();
        for (int i = 0; i < purchaseOptions.size(); i++) {
            if (locale.getLanguage().equals("ar"))
                purchaseOptionsName.add(purchaseOptions.get(i).getOptionAr());
            else
                purchaseOptionsName.add(purchaseOptions.get(i).getOptionEn());
        }

        purchaseOptionsName.add(0, getString(R.string.delivery_label));

        return purchaseOptionsName;

    }

    /**
     * Built from the category, not from the presenter, so it can run right after start(). It needs
     * category and its material list to be non-null.
     */
    private void bindMaterials() {
        if (getActivity() != null) {

            SpinnerAdapter adapter = new SpinnerAdapter(getActivity(),
                    R.layout.list_item_spinner,
                    getMaterialsName(category.getArtWorkMaterials()));
            materials.setAdapter(adapter);

            materials.setSelection(0);

            if (artwork.getMaterialId() != null)
                materials.setSelection(findPositionOfMaterial(artwork.getMaterialId()) + 1);
        }

    }

    /**
     * Same as bindMaterials, but for the base-material list.
     */
    private void bindWorkDoneOn() {
        if (getActivity() != null) {

            SpinnerAdapter adapter = new SpinnerAdapter(getActivity(),
                    R.layout.list_item_spinner,
                    getWorkDoneOnName(category.getArtWorkBaseMaterialList()));
            workDoneOn.setAdapter(adapter);

            workDoneOn.setSelection(0);

            if (artwork.getWorkDoneOnId() != null)
                workDoneOn.setSelection(findPositionOfBaseMaterial(artwork.getWorkDoneOnId()) + 1);
        }

    }

    /**
     * Builds the material names by locale and prepends the material label at position 0.
     */
    private ArrayList<String> getMaterialsName(List<ArtWorkMaterial> materials) {
        ArrayList<String> materialsString = new ArrayList<>();
        for (int i = 0; i < materials.size(); i++) {
            if (locale.getLanguage().equals("ar"))
                materialsString.add(materials.get(i).getNameAr());
            else
                materialsString.add(materials.get(i).getName_en());
        }

        materialsString.add(0, getString(R.string.material_label));

        return materialsString;

    }

    /**
     * Builds the base-material names by locale and prepends the work-done-on label at position 0.
     */
    private ArrayList<String> getWorkDoneOnName(List<ArtWorkBaseMaterial> baseMaterials) {
        ArrayList<String> workDoneOnName = new ArrayList<>();
        for (int i = 0; i < baseMaterials.size(); i++) {
            if (locale.getLanguage().equals("ar"))
                workDoneOnName.add(baseMaterials.get(i).getNameAr());
            else
                workDoneOnName.add(baseMaterials.get(i).getName_en());
        }

        workDoneOnName.add(0, getString(R.string.work_done_on_label));

        return workDoneOnName;

    }


    @Override
    public void setPresenter(FurniturePageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * This and the next three methods forward the contract's error and message calls to the
     * BaseFragment helpers.
     */
    @Override
    public void showServerErrorMessage() {
        super.showServerError();
    }

    @Override
    public void showAuthenticationErrorMessage() {
        super.showAuthenticationError();
    }

    @Override
    public void showConnectionErrorMessage() {
        super.showConnectionError();
    }

    @Override
    public void showMessage(String message) {
        super.showMessageOf(message);
    }

}
