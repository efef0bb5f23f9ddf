/*
 * Collects an Arabic and an English description plus three spinner choices (delivery option,
 * material and base material) into the artwork held by AddArtworkActivity, then passes it to the
 * presenter. Every spinner list puts a label row at position 0, so spinner position p maps to list
 * index p - 1 when reading and to index + 1 when restoring. onResume reads the artwork, category
 * and purchase options from the activity; if no options are cached it calls presenter.start(), and
 * options that later reach bindPurchaseOptions are stored on both the fragment and the activity.
 * onPause writes the current entries back into the artwork so they are kept when the page is left.
 * The continue button validates the form, then either saves or edits the artwork, depending on
 * whether the activity has an artwork id.
 */
package com.ralvatia.arabarts.addArtWork.miscellaneousPage;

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
import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.category.ArtWorkBaseMaterial;
import com.ralvatia.arabarts.data.category.ArtWorkMaterial;
import com.ralvatia.arabarts.data.category.Category;
import com.ralvatia.arabarts.data.purchaseOptions.PurchaseOptions;
import com.ralvatia.arabarts.utils.SpinnerAdapter;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MiscellaneousFragment extends BaseFragment implements MiscellaneousContract.View {

    private Button continueButton;
    private EditText descAr;
    private TextInputLayout descArLayout;
    private EditText descEn;
    private TextInputLayout descEnLayout;
    private Spinner materials;
    private Spinner workDoneOn;
    private Spinner delivery;
    private TextInputLayout deliveryLayout, materialsLayout, workDoneOnLayout;
    private ProgressBar progressBar;

    /**
     * Set through setPresenter; while it is null, the continue button does nothing and onResume
     * starts no loading.
     */
    private MiscellaneousContract.Presenter presenter;
    /**
     * Re-read from the activity on each onResume; validation and onPause write the form's values
     * into it.
     */
    private Artwork artwork;
    private Uri artworkImageUri;
    /**
     * Null until loaded or cached on the activity; element i is shown at delivery spinner position
     * i + 1.
     */
    private List<PurchaseOptions> purchaseOptions;
    /**
     * Supplies the material and base material lists, which use the same one-row offset as the
     * delivery spinner.
     */
    private Category category;
    /**
     * A language of "ar" selects the Arabic names for all spinner rows; any other language selects
     * the English names.
     */
    private Locale locale;

    public static MiscellaneousFragment newInstance() {
        return new MiscellaneousFragment();
    }

    /**
     * The cast requires the host to be an AddArtworkActivity, and getActivity() returns null once
     * the fragment is detached.
     */
    private AddArtworkActivity getAddArtworkActivity() {
        return (AddArtworkActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_miscellaneous_page, container, false);
        artworkImageUri = getAddArtworkActivity().getArtworkImageUri();

        continueButton = view.findViewById(R.id.continueButton);
        descAr = view.findViewById(R.id.description_arabic);
        descEn = view.findViewById(R.id.description_english);
        descArLayout = view.findViewById(R.id.description_ar_layout);
        descEnLayout = view.findViewById(R.id.description_en_layout);
        materials = view.findViewById(R.id.material_spinner);
        workDoneOn = view.findViewById(R.id.work_done_on_spinner);
        delivery = view.findViewById(R.id.delivery_spinner);
        deliveryLayout = view.findViewById(R.id.delivery_layout);
        materialsLayout = view.findViewById(R.id.material_layout);
        workDoneOnLayout = view.findViewById(R.id.work_done_on_layout);
        progressBar = view.findViewById(R.id.progressBar);

        // Read once here, so the name lists built later keep this language until the view is
        // recreated.
        locale = getAddArtworkActivity().getCurrentLocale();
        addContinueBtnClickListener();
        return view;
    }

    @Override
    public void finishActivity() {
        // Must run while the fragment is attached, because getActivity() is null after detach.
        getActivity().finish();
    }

    /**
     * Without an artwork id on the activity the artwork is saved as new. With an id, a thumbnail
     * URL containing "uploads/artworks/" routes the edit to editArtworkWithoutImage, and any other
     * URL routes it to editArtwork.
     */
    void addContinueBtnClickListener() {
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the errors from the previous attempt, so only the problems found by this
                // check remain visible.
                removeErrors();
                // True means at least one field failed; nothing is sent in that case.
                boolean hasError = addArtworkData();
                if (!hasError) {
                    if (presenter != null) {
                        Log.d("valid", artwork.getDescriptionAr());
                        if (getAddArtworkActivity().getArtworkId()==null){
                            presenter.saveArtwork(artwork);
                        } else {
                            if (artwork.getImageThumbnailUrl().contains("uploads/artworks/")){
                                presenter.editArtworkWithoutImage(artwork);
                            } else {
                                presenter.editArtwork(artwork);

                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Hiding the button (GONE) while a request runs also stops further taps from sending it
        // again.
        if (active) {
            continueButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            continueButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    private void removeErrors() {
        descArLayout.setError(null);
        descEnLayout.setError(null);
        deliveryLayout.setError(null);
        materialsLayout.setError(null);
        workDoneOnLayout.setError(null);
    }

    /**
     * Runs every check rather than stopping at the first failure, so all invalid fields show their
     * errors together. Values are copied into the artwork only when all checks pass, and the
     * method returns true when any check failed.
     */
    boolean addArtworkData() {
        boolean error = false;
        if (descAr.getText().toString().trim() != null && !descAr.getText().toString().trim().isEmpty()) {
        } else {
            descArLayout.setError(getString(R.string.emptyEntry));
            error = true;
        }
        if (descEn.getText().toString().trim() != null && !descEn.getText().toString().trim().isEmpty()) {
        } else {
            descEnLayout.setError(getString(R.string.emptyEntry));
            error = true;
        }
        // Position 0 is the label row, and -1 a list that has not loaded, so neither counts as a
        // choice.
        if (delivery.getSelectedItemPosition() <= 0) {
            Log.d("spinner", "pick sth");
            deliveryLayout.setError(getString(R.string.pick_delivery_method));
            error = true;
        }
        // Position 0 is the material label row.
        if (materials.getSelectedItemPosition() == 0) {
            Log.d("spinner", "pick sth");
            materialsLayout.setError(getString(R.string.pick_material));
            error = true;
        }
        if (workDoneOn.getSelectedItemPosition() == 0) {
            Log.d("spinner", "pick sth");
            workDoneOnLayout.setError(getString(R.string.pick_base_material));
            error = true;
        }
        // Example: with delivery at position 2, purchaseOptions.get(1) is stored, because the
        // label occupies position 0.
        if (!error) {
            artwork.setDescriptionAr(descAr.getText().toString().trim());
            artwork.setDescriptionEn(descEn.getText().toString().trim());
            artwork.setMaterialId(category.getArtWorkMaterials().get(materials.getSelectedItemPosition() - 1).getId());
            artwork.setPurchaseOptionsId(purchaseOptions.get(delivery.getSelectedItemPosition() - 1).getId());
            artwork.setWorkDoneOnId(category.getArtWorkBaseMaterialList().get(workDoneOn.getSelectedItemPosition() - 1).getId());
        }
        return error;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume because the activity keeps this state while the user moves
        // between pages.
        artwork = getAddArtworkActivity().getArtwork();
        category = getAddArtworkActivity().getSelectedCategory();
        purchaseOptions = getAddArtworkActivity().getPurchaseOptions();

        // With a presenter and no cached options, loading is started and the two category spinners
        // are filled; this path needs a non-null category with both lists present. With cached
        // options, bindData rebuilds every spinner without loading anything.
        if (presenter != null && purchaseOptions == null) {
            presenter.start();
            bindMaterials();
            bindWorkDoneOn();
        } else if (purchaseOptions != null) {
            bindData();
        }
        // When editing, bindData also fills the text fields; if options were cached, this runs a
        // second time after the branch above.
        if (getAddArtworkActivity().getArtworkId() != null) {
            bindData();
        }
    }

    /**
     * Fills the text fields and rebuilds each spinner only when its source list is available. A
     * stored id selects its found index + 1, and no stored id selects the label row. An id that is
     * not in the list makes the search return 0, which selects position 1, the first real entry.
     */
    private void bindData() {
        if (getAddArtworkActivity() == null) {
            return;
        }
        if (artwork.getDescriptionAr() != null) {
            descAr.setText(artwork.getDescriptionAr());
        }

        if (artwork.getDescriptionEn() != null) {
            descEn.setText(artwork.getDescriptionEn());
        }

        if (artwork.getMaterialId() != null && category != null && category.getArtWorkMaterials() != null) {
            //must set adapter first
            materials.setAdapter(new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getMaterialsName(category.getArtWorkMaterials())));
            // Example: a material found at index 2 is selected at spinner position 3.
            materials.setSelection(findPositionOfMaterial(artwork.getMaterialId()) + 1);
        } else if (category != null && category.getArtWorkMaterials() != null) {
            materials.setAdapter(new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getMaterialsName(category.getArtWorkMaterials())));
            materials.setSelection(0);
        }

        if (artwork.getPurchaseOptionsId() != null && purchaseOptions != null) {
            delivery.setAdapter(new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getPurchaseOptionsName(purchaseOptions)));
            delivery.setSelection(findPositionOfPurchaseOptions(artwork.getPurchaseOptionsId()) + 1);
        } else if (purchaseOptions != null) {
            delivery.setAdapter(new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getPurchaseOptionsName(purchaseOptions)));
            delivery.setSelection(0);
        }

        if (artwork.getWorkDoneOnId() != null && category != null && category.getArtWorkBaseMaterialList() != null) {
            workDoneOn.setAdapter(new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getWorkDoneOnName(category.getArtWorkBaseMaterialList())));
            workDoneOn.setSelection(findPositionOfBaseMaterial(artwork.getWorkDoneOnId()) + 1);
        } else if (category != null && category.getArtWorkBaseMaterialList() != null) {
            workDoneOn.setAdapter(new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getWorkDoneOnName(category.getArtWorkBaseMaterialList())));
            workDoneOn.setSelection(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Texts are saved even when empty, so returning to the page restores exactly what was
        // typed.
        artwork.setDescriptionAr(descAr.getText().toString().trim());
        artwork.setDescriptionEn(descEn.getText().toString().trim());
        // Accepts only positions 1 to size. Example: with 4 materials, positions 1 to 4 map to
        // indexes 0 to 3, and the label row or an out-of-range position leaves the stored id
        // unchanged.
        if (materials.getSelectedItemPosition() > 0 && materials.getSelectedItemPosition() <= category.getArtWorkMaterials().size()) {
            artwork.setMaterialId(category.getArtWorkMaterials().get(materials.getSelectedItemPosition() - 1).getId());
        }
        if (delivery.getSelectedItemPosition() > 0 && delivery.getSelectedItemPosition() <= purchaseOptions.size()) {
            artwork.setPurchaseOptionsId(purchaseOptions.get(delivery.getSelectedItemPosition() - 1).getId());
        }
        if (workDoneOn.getSelectedItemPosition() > 0 && workDoneOn.getSelectedItemPosition() <= category.getArtWorkBaseMaterialList().size()) {
            artwork.setWorkDoneOnId(category.getArtWorkBaseMaterialList().get(workDoneOn.getSelectedItemPosition() - 1).getId());
        }
    }

    /**
     * Linear search that returns the list index of the id. It returns 0 when the id is absent, so
     * the caller's + 1 lands on the first real entry, not on the label.
     */
    private int findPositionOfMaterial(Long materialId) {
        for (int i = 0; i < category.getArtWorkMaterials().size(); i++) {
            if (materialId.equals(category.getArtWorkMaterials().get(i).getId())) {
                return i;
            }
        }
        return 0;
    }

    private int findPositionOfBaseMaterial(Long baseMaterialId) {
        for (int i = 0; i < category.getArtWorkBaseMaterialList().size(); i++) {
            if (baseMaterialId.equals(category.getArtWorkBaseMaterialList().get(i).getId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same search over the purchase options, with the same result of 0 when nothing matches.
     */
    private int findPositionOfPurchaseOptions(Long id) {
        for (int i = 0; i < purchaseOptions.size(); i++) {
            if (id == purchaseOptions.get(i).getId()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void bindPurchaseOptions(List<PurchaseOptions> purchaseOptions) {
        if (getActivity() != null) {
            getAddArtworkActivity().setPurchaseOptions(purchaseOptions);
            this.purchaseOptions = purchaseOptions;
            SpinnerAdapter dataAdapter = new SpinnerAdapter
                    (getActivity(), R.layout.list_item_spinner, getPurchaseOptionsName(purchaseOptions));
            delivery.setAdapter(dataAdapter);
            // The label row is selected first, and it stays selected unless the artwork already
            // has a delivery option.
            delivery.setSelection(0);
            if (artwork.getPurchaseOptionsId() != null) {
                delivery.setSelection(findPositionOfPurchaseOptions(artwork.getPurchaseOptionsId()) + 1);
            }
        }
    }

    /**
     * Names are added in list order, and the label is inserted at index 0 afterwards, shifting
     * every name by one. Example: options A and B give label, A, B, which is the basis of the p -
     * 1 mapping.
     */
    private ArrayList<String> getPurchaseOptionsName(List<PurchaseOptions> purchaseOptions) {
        ArrayList<String> options = new ArrayList<>();
        for (int i = 0; i < purchaseOptions.size(); i++) {
            if (locale.getLanguage().equals("ar")) {
                options.add(purchaseOptions.get(i).getOptionAr());
            } else {
                options.add(purchaseOptions.get(i).getOptionEn());
            }
        }
        options.add(0, getString(R.string.delivery_label));
        return options;
    }

    /**
     * Assumes the category and its material list are non-null. It restores the artwork's material
     * as found index + 1, and otherwise leaves the label selected.
     */
    private void bindMaterials() {
        if (getActivity() != null) {
            SpinnerAdapter dataAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getMaterialsName(category.getArtWorkMaterials()));
            materials.setAdapter(dataAdapter);
            materials.setSelection(0);
            if (artwork.getMaterialId() != null) {
                materials.setSelection(findPositionOfMaterial(artwork.getMaterialId()) + 1);
            }
        }
    }

    /**
     * Same as bindMaterials, for the base material list and the work-done-on spinner.
     */
    private void bindWorkDoneOn() {
        if (getActivity() != null) {
            SpinnerAdapter dataAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getWorkDoneOnName(category.getArtWorkBaseMaterialList()));
            workDoneOn.setAdapter(dataAdapter);
            workDoneOn.setSelection(0);
            if (artwork.getWorkDoneOnId() != null) {
                workDoneOn.setSelection(findPositionOfBaseMaterial(artwork.getWorkDoneOnId()) + 1);
            }
        }
    }

    /**
     * Builds the material names with the same label-first layout as the purchase options.
     */
    private ArrayList<String> getMaterialsName(List<ArtWorkMaterial> materialsList) {
        ArrayList<String> options = new ArrayList<>();
        for (int i = 0; i < materialsList.size(); i++) {
            if (locale.getLanguage().equals("ar")) {
                options.add(materialsList.get(i).getNameAr());
            } else {
                options.add(materialsList.get(i).getName_en());
            }
        }
        options.add(0, getString(R.string.material_label));
        return options;
    }

    /**
     * Builds the base material names with the same label-first layout, using the work-done-on
     * label.
     */
    private ArrayList<String> getWorkDoneOnName(List<ArtWorkBaseMaterial> workDoneOnList) {
        ArrayList<String> options = new ArrayList<>();
        for (int i = 0; i < workDoneOnList.size(); i++) {
            if (locale.getLanguage().equals("ar")) {
                options.add(workDoneOnList.get(i).getNameAr());
            } else {
                options.add(workDoneOnList.get(i).getName_en());
            }
        }
        options.add(0, getString(R.string.work_done_on_label));
        return options;
    }

    @Override
    public void setPresenter(MiscellaneousContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * These error callbacks forward to the matching BaseFragment helpers without adding behaviour.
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
    public void showMessage(String error) {
        showMessageOf(error);
    }
}
