/*
 * Runs the paintings step of the add-artwork flow. It reads a painting's descriptions, width,
 * height, and six dropdown choices, checks them, and passes the painting object to a presenter to
 * create or edit it. The painting object, the selected category, the purchase options and the
 * signings all live on the hosting AddArtworkActivity. The fragment fetches them in onResume and
 * writes the form back into the painting in onPause, so entries survive moving between steps. Each
 * dropdown shows a prompt at position 0 and real entries from position 1, so position p maps to
 * list index p - 1 throughout.
 */
package com.ralvatia.arabarts.addArtWork.paintingsPage;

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
import com.ralvatia.arabarts.data.artwork.PaintingArtwork;
import com.ralvatia.arabarts.data.category.ArtWorkBaseMaterial;
import com.ralvatia.arabarts.data.category.ArtWorkMaterial;
import com.ralvatia.arabarts.data.category.Category;
import com.ralvatia.arabarts.data.purchaseOptions.PurchaseOptions;
import com.ralvatia.arabarts.data.signing.Signing;
import com.ralvatia.arabarts.utils.SpinnerAdapter;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the view side of PaintingsContract, so the presenter drives loading, errors,
 * finishing, and the arrival of purchase options and signings through the overridden methods
 * below.
 */
public class PaintingsFragment extends BaseFragment implements PaintingsContract.View {

    /**
     * Attached through setPresenter; every call on it is guarded, so a missing presenter means no
     * load and no save rather than a crash.
     */
    private PaintingsContract.Presenter presenter;

    /**
     * Read from the activity in onCreateView; a language of "ar" makes every name builder pick the
     * Arabic field, and any other language picks the English one.
     */
    private Locale locale;

    private TextInputLayout descArLayout;
    private TextInputLayout descEnLayout;
    private TextInputLayout widthLayout;
    private TextInputLayout heightLayout;

    private TextInputLayout framedLayout;
    private TextInputLayout coveredWithGlassLayout;
    private TextInputLayout deliveryLayout;
    private TextInputLayout materialsLayout;
    private TextInputLayout workDoneOnLayout;

    private TextInputLayout signedLayout;


    private Spinner framed;
    private Spinner coveredWithGlass;
    private Spinner delivery;
    private Spinner materials;
    private Spinner workDoneOn;
    private Spinner signed;

    private EditText descAr;
    private EditText descEn;
    private EditText width;
    private EditText height;
    private Button continueButton;
    private ProgressBar progressBar;
    /**
     * Read from the activity when the view is created.
     */
    private Uri artworkImageUri;


    /**
     * The activity's painting, fetched again on every onResume; validation, onPause and bindData
     * all read or write this one object, so it must be non-null before any of them runs.
     */
    private PaintingArtwork artwork;
    private Category category;
    private List<PurchaseOptions> purchaseOptions;
    /**
     * A null value here tells onResume that the presenter has not yet delivered signings, which
     * triggers presenter.start().
     */
    private List<Signing> signings;

    public static PaintingsFragment newInstance() {
        return new PaintingsFragment();
    }

    /**
     * The cast assumes this fragment is hosted only by AddArtworkActivity; another host would
     * throw ClassCastException on the first call.
     */
    private AddArtworkActivity getAddArtworkActivity() {
        return (AddArtworkActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        final View view = inflater.inflate(R.layout.fragment_add_artwork_paintings_page, container, false);

        artworkImageUri = getAddArtworkActivity().getArtworkImageUri();

        continueButton = view.findViewById(R.id.continueButton);

        descAr = view.findViewById(R.id.description_arabic);
        descEn = view.findViewById(R.id.description_english);

        width = view.findViewById(R.id.width_edit_txt);
        height = view.findViewById(R.id.height_edit_txt);

        descArLayout = view.findViewById(R.id.description_ar_layout);
        descEnLayout = view.findViewById(R.id.description_en_layout);
        widthLayout = view.findViewById(R.id.width_layout);
        heightLayout = view.findViewById(R.id.height_layout);


        framed = view.findViewById(R.id.framed_spinner);
        signed = view.findViewById(R.id.signed_spinner);
        coveredWithGlass = view.findViewById(R.id.covered_with_glass_spinner);
        materials = view.findViewById(R.id.material_spinner);
        workDoneOn = view.findViewById(R.id.work_done_on_spinner);
        delivery = view.findViewById(R.id.delivery_spinner);

        coveredWithGlassLayout = view.findViewById(R.id.covered_with_glass_layout);
        deliveryLayout = view.findViewById(R.id.delivery_layout);
        materialsLayout = view.findViewById(R.id.material_layout);
        workDoneOnLayout = view.findViewById(R.id.work_done_on_layout);
        framedLayout = view.findViewById(R.id.framed_layout);
        signedLayout = view.findViewById(R.id.signed_layout);


        progressBar = view.findViewById(R.id.progressBar);

        // Must be set before any name builder runs, since they all call locale.getLanguage(); the
        // dropdowns are filled later, from onResume and the presenter callbacks.
        locale = getAddArtworkActivity().getCurrentLocale();
        addContinueBtnClickListener();

        return view;
    }

    @Override
    public void finishActivity() {
        // The host may already be gone when the presenter calls back, so finish is skipped instead
        // of throwing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void setLoadingIndicator(boolean loadingIndicator) {
        // Hides the continue button while loading, so the user cannot submit the same painting
        // twice, and restores it when loading ends.
        if (loadingIndicator) {
            continueButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            continueButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Package-private and called once from onCreateView, after continueButton has been looked up.
     */
    void addContinueBtnClickListener() {
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Old errors are cleared first, so only problems found in this attempt stay shown.
                removeErrors();
                // Validation also copies the valid fields into the painting; only when no error is
                // found does one of the three presenter calls below run.
                boolean hasError = addArtworkData();

                if (!hasError) {
                    if (presenter != null) {
                        Log.d("valid", artwork.getDescriptionAr()
                        );
                        // With no artwork id in the activity, the painting is new and is saved;
                        // otherwise it is an edit.
                        if (getAddArtworkActivity().getArtworkId() == null) {
                            presenter.saveArtwork(artwork);
                        } else if (artwork.getImageThumbnailUrl().contains("uploads/artworks/")) {
                            presenter.editArtworkWithoutImage(artwork);
                        } else {
                            presenter.editArtwork(artwork);
                        }
                    }
                }
            }
        });
    }

    /**
     * Resets the error text on all ten input layouts so stale messages from a previous tap do not
     * linger.
     */
    private void removeErrors() {
        descArLayout.setError(null);
        descEnLayout.setError(null);
        widthLayout.setError(null);
        heightLayout.setError(null);
        framedLayout.setError(null);
        deliveryLayout.setError(null);
        materialsLayout.setError(null);
        workDoneOnLayout.setError(null);
        coveredWithGlassLayout.setError(null);
        signedLayout.setError(null);
    }

    /**
     * @return returns true if there is an error
     */
    boolean addArtworkData() {
        // Every field is checked, even after one fails, so the user sees all problems at once
        // instead of fixing them one by one.
        boolean hasError = false;

        if (descAr.getText().toString().trim() == null
                || descAr.getText().toString().trim().isEmpty()) {
            descArLayout.setError(getString(R.string.emptyEntry));
            hasError = true;
        }


        if (descEn.getText().toString().trim() == null
                || descEn.getText().toString().trim().isEmpty()) {
            descEnLayout.setError(getString(R.string.emptyEntry));
            hasError = true;
        }

        // Width is parsed as a double and written into the painting at once, even if other fields
        // later fail. For example, "40.5" stores 40.5, while "40cm" throws NumberFormatException
        // and shows the width_not_num error.
        if (width.getText().toString().trim() != null &&
                !width.getText().toString().trim().isEmpty()) {
            try {
                artwork.setWidth(Double.parseDouble(width.getText().toString().trim()));
            } catch (NumberFormatException e) {
                widthLayout.setError(getString(R.string.width_not_num));
                hasError = true;
            }
        } else {
            widthLayout.setError(getString(R.string.emptyEntry));
            hasError = true;
        }

        if (height.getText().toString().trim() != null &&
                !height.getText().toString().trim().isEmpty()) {
            try {
                artwork.setHeight(Double.parseDouble(height.getText().toString().trim()));
            } catch (NumberFormatException e) {
                heightLayout.setError(getString(R.string.height_not_num));
                hasError = true;
            }
        } else {
            heightLayout.setError(getString(R.string.emptyEntry));
            hasError = true;
        }

        // A result of <= 0 also rejects -1, which Spinner reports when no item is selected, such
        // as before the purchase options have arrived; the material, base, framed and glass checks
        // below test only for the prompt at position 0.
        if (delivery.getSelectedItemPosition() <= 0) {
            Log.d("spinner", "pick sth");
            deliveryLayout.setError(getString(R.string.pick_delivery_method));
            hasError = true;
        }

        if (materials.getSelectedItemPosition() == 0) {
            Log.d("spinner", "pick sth");
            materialsLayout.setError(getString(R.string.pick_material));
            hasError = true;
        }

        if (workDoneOn.getSelectedItemPosition() == 0) {
            Log.d("spinner", "pick sth");
            workDoneOnLayout.setError(getString(R.string.pick_base_material));
            hasError = true;
        }

        if (framed.getSelectedItemPosition() == 0) {
            Log.d("spinner", "pick sth");
            framedLayout.setError(getString(R.string.if_framed));
            hasError = true;
        }

        if (coveredWithGlass.getSelectedItemPosition() == 0) {
            coveredWithGlassLayout.setError(getString(R.string.if_covered_with_glass));
            Log.d("spinner", "pick sth");
            hasError = true;
        }

        if (signed.getSelectedItemPosition() <= 0) {
            Log.d("spinner", "pick sth");
            signedLayout.setError(getString(R.string.if_signed));
            hasError = true;
        }

        // Descriptions and dropdown ids are copied into the painting only after every check
        // passes, so a failed attempt leaves them as they were.
        if (!hasError) {
            artwork.setDescriptionAr(descAr.getText().toString().trim());
            artwork.setDescriptionAr(descAr.getText().toString().trim());
            artwork.setDescriptionEn(descEn.getText().toString().trim());

            // Dropdown position p maps to list index p - 1 because of the prompt row. For example,
            // with materials [A, B, C], choosing position 2 stores B's id. A null list leaves the
            // stored id unchanged.
            if (category != null && category.getArtWorkMaterials() != null)
                artwork.setMaterialId(category.getArtWorkMaterials().get(materials.getSelectedItemPosition() - 1).getId());

            if (purchaseOptions != null)
                artwork.setPurchaseOptionsId(purchaseOptions.get(delivery.getSelectedItemPosition() - 1).getId());

            if (category != null && category.getArtWorkBaseMaterialList() != null)
                artwork.setWorkDoneOnId(category.getArtWorkBaseMaterialList().get(workDoneOn.getSelectedItemPosition() - 1).getId());

            if (signings != null)
                artwork.setSigningId(signings.get(signed.getSelectedItemPosition() - 1).getId());

            // The yes/no dropdowns hold [prompt, yes, no]. Position 0 was already rejected above,
            // so here position 1 stores 1 and position 2 stores 0.
            if (coveredWithGlass.getSelectedItemPosition() == 1) {
                artwork.setCoveredWithGlass(1);
            } else {
                artwork.setCoveredWithGlass(0);
            }

            if (framed.getSelectedItemPosition() == 1) {
                artwork.setWithFrame(1);
            } else {
                artwork.setWithFrame(0);
            }
        }
        // The meaning is inverted from "added": true means at least one field failed and nothing
        // was sent.
        return hasError;

    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume because the activity owns these objects and another step may
        // have replaced or changed them.
        artwork = (PaintingArtwork) getAddArtworkActivity().getArtwork();
        category = getAddArtworkActivity().getSelectedCategory();

        Log.d("painting", "on resume category: " + category);

        purchaseOptions = getAddArtworkActivity().getPurchaseOptions();
        signings = getAddArtworkActivity().getSignings();

        // First visit: the presenter is asked to load purchase options and signings, which come
        // back through bindPurchaseOptions and bindSignings. The dropdowns that depend only on the
        // category and on fixed yes/no values are filled at once. This path dereferences category,
        // so the activity must already hold one.
        if (presenter != null && signings == null) {
            presenter.start();
            bindMaterials();
            bindWorkDoneOn();
            bindFramed();
            bindCoveredWithGlass();
            Log.d("painting", "onresume 1");

        } else if (signings != null) {
            Log.d("painting", "onresume 2");
            bindData();
        }

        // When editing an existing artwork, bindData runs as well, so on a revisit with cached
        // signings it runs twice; the second pass sets the same text, adapters and selections
        // again.
        if (getAddArtworkActivity().getArtworkId() != null) {
            Log.d("painting", "onresume 3");
            bindData();
        }
    }

    /**
     * Restores the form from the painting. Each dropdown gets a fresh adapter; a stored id selects
     * its entry at position index + 1, and no stored id leaves the prompt selected.
     */
    private void bindData() {
        // Without an attached activity neither the adapters nor getString can work, so nothing is
        // bound.
        if (getActivity() == null) {
            return;
        }

        if (artwork.getDescriptionAr() != null)
            descAr.setText(artwork.getDescriptionAr());

        if (artwork.getDescriptionEn() != null)
            descEn.setText(artwork.getDescriptionEn());


        // Double.toString renders whole numbers with a decimal part, so a stored width of 40 shows
        // as "40.0", which parses back to the same value.
        if (artwork.getWidth() != null)
            width.setText(Double.toString(artwork.getWidth()));

        if (artwork.getHeight() != null)
            height.setText(Double.toString(artwork.getHeight()));

        Log.d("painting", "bind data: " + category);

        // When the painting has a material id and the category has materials, that entry is
        // selected; if the id is not in the list, the finder's fallback of 0 selects the first
        // real entry.
        if (artwork.getMaterialId() != null &&
                category != null && category.getArtWorkMaterials() != null) {
            SpinnerAdapter spinnerArrayAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner,
                    getMaterialsName(category.getArtWorkMaterials()));
            materials.setAdapter(spinnerArrayAdapter);
            materials.setSelection(findPositionOfMaterial(artwork.getMaterialId()) + 1);
        } else if (category != null && category.getArtWorkMaterials() != null) {
            SpinnerAdapter spinnerArrayAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner,
                    getMaterialsName(category.getArtWorkMaterials()));
            materials.setAdapter(spinnerArrayAdapter);
            materials.setSelection(0);
        }

        if (artwork.getPurchaseOptionsId() != null &&
                purchaseOptions != null) {
            SpinnerAdapter spinnerArrayAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner,
                    getPurchaseOptionsName(purchaseOptions));
            delivery.setAdapter(spinnerArrayAdapter);
            delivery.setSelection(findPositionOfPurchaseOptions(artwork.getPurchaseOptionsId()) + 1);
        } else if (purchaseOptions != null) {
            SpinnerAdapter spinnerArrayAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner,
                    getPurchaseOptionsName(purchaseOptions));
            delivery.setAdapter(spinnerArrayAdapter);
            delivery.setSelection(0);
        }

        if (artwork.getSigningId() != null &&
                signings != null) {
            SpinnerAdapter spinnerArrayAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner,
                    getSigningsName(signings));
            signed.setAdapter(spinnerArrayAdapter);
            signed.setSelection(findPositionOfSigning(artwork.getSigningId()) + 1);
        } else if (signings != null) {
            SpinnerAdapter spinnerArrayAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner,
                    getSigningsName(signings));
            signed.setAdapter(spinnerArrayAdapter);
            signed.setSelection(0);
        }


        if (artwork.getWorkDoneOnId() != null &&
                category != null && category.getArtWorkBaseMaterialList() != null) {
            SpinnerAdapter spinnerArrayAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner,
                    getWorkDoneOnName(category.getArtWorkBaseMaterialList()));
            workDoneOn.setAdapter(spinnerArrayAdapter);
            workDoneOn.setSelection(findPositionOfBaseMaterial(artwork.getWorkDoneOnId()) + 1);
        } else if (category != null && category.getArtWorkBaseMaterialList() != null) {
            SpinnerAdapter spinnerArrayAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner,
                    getWorkDoneOnName(category.getArtWorkBaseMaterialList()));
            workDoneOn.setAdapter(spinnerArrayAdapter);
            workDoneOn.setSelection(0);
        }

        // A stored 1 selects "yes" at position 1 and a stored 0 selects "no" at position 2. Any
        // other stored value keeps the adapter's default selection, which is normally the prompt.
        if (artwork.getWithFrame() != null) {
            List<String> list = createFramedList();
            list.add(0, getString(R.string.framed_label));
            SpinnerAdapter dataAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, list);
            framed.setAdapter(dataAdapter);
            if (artwork.getWithFrame() == 1) {
                framed.setSelection(1);
            } else if (artwork.getWithFrame() == 0) {
                framed.setSelection(2);
            }

        } else {
            bindFramed();
        }

        if (artwork.getCoveredWithGlass() != null) {
            List<String> list = createFramedList();
            list.add(0, getString(R.string.covered_with_glass_label));
            SpinnerAdapter dataAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, list);
            coveredWithGlass.setAdapter(dataAdapter);

            if (artwork.getCoveredWithGlass() == 1) {
                coveredWithGlass.setSelection(1);
            } else if (artwork.getCoveredWithGlass() == 0) {
                coveredWithGlass.setSelection(2);
            }
        } else {
            bindCoveredWithGlass();
        }

    }

    /**
     * Returns the list index of the material with this id, or 0 when none matches. Callers add 1,
     * so an unknown id selects the first real entry rather than the prompt. It needs category and
     * its materials list to be non-null.
     */
    private int findPositionOfMaterial(Long id) {

        int pos = 0;

        for (int i = 0; i < category.getArtWorkMaterials().size(); i++) {
            if (id.equals(category.getArtWorkMaterials().get(i).getId())) {
                pos = i;
                break;
            }
        }

        return pos;
    }

    private int findPositionOfBaseMaterial(Long id) {

        int pos = 0;

        for (int i = 0; i < category.getArtWorkBaseMaterialList().size(); i++) {
            if (id.equals(category.getArtWorkBaseMaterialList().get(i).getId())) {
                pos = i;
                break;
            }
        }

        return pos;
    }

    /**
     * Returns the list index of the purchase option with this id, or 0 when none matches. The id
     * is compared with ==, not equals as in the other finders, so the result rests on how getId's
     * return type is compared.
     */
    private int findPositionOfPurchaseOptions(Long id) {

        int pos = 0;

        for (int i = 0; i < purchaseOptions.size(); i++) {
            if (id == purchaseOptions.get(i).getId()) {
                pos = i;
                break;
            }
        }

        return pos;
    }

    private int findPositionOfSigning(Long id) {

        int pos = 0;

        for (int i = 0; i < signings.size(); i++) {
            if (id.equals(signings.get(i).getId())) {
                pos = i;
                break;
            }
        }

        return pos;
    }


    /**
     * Saves the form into the shared painting when the user leaves this step, so the values come
     * back through bindData on the next resume. It needs category, purchaseOptions and signings to
     * be non-null, since their sizes are read below.
     */
    @Override
    public void onPause() {

        super.onPause();

        Log.d("painting", "onpause");

        // Descriptions are saved even when empty, unlike the validation path, so a cleared field
        // stays cleared when the user comes back.
        artwork.setDescriptionAr(descAr.getText().toString().trim());
        artwork.setDescriptionEn(descEn.getText().toString().trim());

        // The upper bound keeps get(p - 1) inside the list. Position 0, the prompt, leaves the
        // stored material id untouched.
        if (materials.getSelectedItemPosition() > 0 &&
                materials.getSelectedItemPosition() <= category.getArtWorkMaterials().size()) {

            artwork.setMaterialId(category.getArtWorkMaterials().get(materials.getSelectedItemPosition() - 1).getId());
        }

        if (delivery.getSelectedItemPosition() > 0 &&
                delivery.getSelectedItemPosition() <= purchaseOptions.size()) {

            artwork.setPurchaseOptionsId(purchaseOptions.get(delivery.getSelectedItemPosition() - 1).getId());
        }

        if (signed.getSelectedItemPosition() > 0 &&
                signed.getSelectedItemPosition() <= signings.size()) {

            artwork.setSigningId(signings.get(signed.getSelectedItemPosition() - 1).getId());
        }

        if (workDoneOn.getSelectedItemPosition() > 0 &&
                workDoneOn.getSelectedItemPosition() <= category.getArtWorkBaseMaterialList().size()) {

            artwork.setWorkDoneOnId(category.getArtWorkBaseMaterialList().get(workDoneOn.getSelectedItemPosition() - 1).getId());
        }

        // Positions 1 and 2 are the only real entries in the [prompt, yes, no] list. Position 1
        // stores 1, any other accepted position stores 0, and the prompt keeps the previous value.
        if (framed.getSelectedItemPosition() > 0 && framed.getSelectedItemPosition() < 4) {
            if (framed.getSelectedItemPosition() == 1) {
                artwork.setWithFrame(1);
            } else {
                artwork.setWithFrame(0);
            }
        }

        if (coveredWithGlass.getSelectedItemPosition() > 0 && coveredWithGlass.getSelectedItemPosition() < 4) {
            if (coveredWithGlass.getSelectedItemPosition() == 1) {
                artwork.setCoveredWithGlass(1);
            } else {
                artwork.setCoveredWithGlass(0);
            }
        }


        // Unparseable or empty text is ignored here, so leaving the step with bad input keeps the
        // last good width or height instead of failing.
        try {
            artwork.setWidth(Double.parseDouble(width.getText().toString().trim()));
        } catch (NumberFormatException e) {
        }

        try {
            artwork.setHeight(Double.parseDouble(height.getText().toString().trim()));
        } catch (NumberFormatException e) {
        }


    }

    /**
     * Fills the framed dropdown with [framed_label, yes, no] and selects the prompt; it does
     * nothing when the fragment is detached.
     */
    private void bindFramed() {
        if (getActivity() != null) {
            List<String> list = createFramedList();
            list.add(0, getString(R.string.framed_label));
            SpinnerAdapter dataAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, list);
            framed.setAdapter(dataAdapter);
            framed.setSelection(0);

        }
    }

    private void bindCoveredWithGlass() {
        if (getActivity() != null) {
            List<String> list = createFramedList();
            list.add(0, getString(R.string.covered_with_glass_label));
            SpinnerAdapter dataAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, list);
            coveredWithGlass.setAdapter(dataAdapter);
            coveredWithGlass.setSelection(0);
        }
    }

    /**
     * Returns a new mutable list each time, because callers insert their own prompt at index 0.
     */
    private List<String> createFramedList() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.yes));
        list.add(getString(R.string.no));
        return list;
    }

    /**
     * Fills the materials dropdown from the selected category and, if the painting already has a
     * material id, selects it at index + 1. It needs category and its materials list to be
     * non-null.
     */
    private void bindMaterials() {
        if (getActivity() != null) {
            SpinnerAdapter spinnerArrayAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner,
                    getMaterialsName(category.getArtWorkMaterials()));
            materials.setAdapter(spinnerArrayAdapter);
            materials.setSelection(0);

            // The prompt is selected first, so the dropdown still shows a valid state when the
            // painting has no material yet.
            if (artwork.getMaterialId() != null) {
                materials.setSelection(findPositionOfMaterial(artwork.getMaterialId()) + 1);
            }
        }
    }

    private void bindWorkDoneOn() {
        if (getActivity() != null) {
            SpinnerAdapter spinnerArrayAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner,
                    getWorkDoneOnName(category.getArtWorkBaseMaterialList()));
            workDoneOn.setAdapter(spinnerArrayAdapter);
            workDoneOn.setSelection(0);

            if (artwork.getWorkDoneOnId() != null) {
                workDoneOn.setSelection(findPositionOfBaseMaterial(artwork.getWorkDoneOnId()) + 1);
            }
        }

    }

    /**
     * Builds the display names in list order and then inserts the prompt at the front. For
     * example, two materials yield [material_label, name0, name1], which matches the p - 1 mapping
     * used when reading selections.
     */
    private ArrayList<String> getMaterialsName(List<ArtWorkMaterial> list) {
        ArrayList<String> arrayList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            // Each item's name is chosen by the locale's language, so the list contains only
            // Arabic names or only English names.
            if (locale.getLanguage().equals("ar")) {
                arrayList.add(list.get(i).getNameAr());
            } else {
                arrayList.add(list.get(i).getName_en());
            }
        }

        arrayList.add(0, getString(R.string.material_label));

        return arrayList;
    }


    private ArrayList<String> getWorkDoneOnName(List<ArtWorkBaseMaterial> list) {
        ArrayList<String> arrayList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (locale.getLanguage().equals("ar")) {
                arrayList.add(list.get(i).getNameAr());
            } else {
                arrayList.add(list.get(i).getName_en());
            }
        }

        arrayList.add(0, getString(R.string.work_done_on_label));

        return arrayList;
    }

    /**
     * Called by the code that wires the presenter to this view, and must happen before onResume
     * for the initial load to start.
     */
    @Override
    public void setPresenter(PaintingsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * These four methods forward presenter error and message callbacks to helpers inherited from
     * BaseFragment.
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
     * Callback from the presenter's load. It stores the options here and in the activity, so later
     * resumes skip reloading, then rebuilds the delivery dropdown. When the fragment is detached
     * the result is dropped and nothing is cached.
     */
    @Override
    public void bindPurchaseOptions(List<PurchaseOptions> purchaseOptions) {
        if (getActivity() != null) {
            this.purchaseOptions = purchaseOptions;
            getAddArtworkActivity().setPurchaseOptions(purchaseOptions);

            SpinnerAdapter spinnerArrayAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner,
                    getPurchaseOptionsName(purchaseOptions));
            delivery.setAdapter(spinnerArrayAdapter);
            delivery.setSelection(0);

            // Restores a delivery choice saved in the painting from an earlier visit or an edited
            // artwork.
            if (artwork.getPurchaseOptionsId() != null) {
                delivery.setSelection(findPositionOfPurchaseOptions(artwork.getPurchaseOptionsId()) + 1);
            }
        }
    }

    /**
     * Same layout as the other name lists: localized option names with delivery_label inserted at
     * position 0.
     */
    private ArrayList<String> getPurchaseOptionsName(List<PurchaseOptions> list) {
        ArrayList<String> arrayList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (locale.getLanguage().equals("ar")) {
                arrayList.add(list.get(i).getOptionAr());
            } else {
                arrayList.add(list.get(i).getOptionEn());
            }
        }

        arrayList.add(0, getString(R.string.delivery_label));

        return arrayList;
    }


    /**
     * Callback from the presenter's load. Caching signings in the activity makes them non-null on
     * the next onResume, which then calls bindData instead of presenter.start().
     */
    @Override
    public void bindSignings(List<Signing> signings) {
        if (getActivity() != null) {
            this.signings = signings;
            getAddArtworkActivity().setSignings(signings);

            SpinnerAdapter spinnerArrayAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner,
                    getSigningsName(signings));
            signed.setAdapter(spinnerArrayAdapter);
            signed.setSelection(0);

            if (artwork.getSigningId() != null) {
                signed.setSelection(findPositionOfSigning(artwork.getSigningId()) + 1);
            }
        }
    }

    /**
     * Builds [signings_label, place names...] in the locale's language, keeping the p - 1 index
     * rule for the signed dropdown.
     */
    private ArrayList<String> getSigningsName(List<Signing> list) {
        ArrayList<String> arrayList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (locale.getLanguage().equals("ar")) {
                arrayList.add(list.get(i).getPlaceAr());
            } else {
                arrayList.add(list.get(i).getPlaceEn());
            }
        }

        arrayList.add(0, getString(R.string.signings_label));

        return arrayList;
    }
}
