/*
 * Runs the handmade-artwork page of the add-artwork flow. It fills spinners for delivery,
 * material, base material, subcategory and the detail lists that belong to each subcategory,
 * checks the form, and passes the finished artwork to the presenter to save or edit. The host
 * AddArtworkActivity holds the shared state: onResume pulls the artwork, the category and the
 * cached lookup lists from it, and the bind methods push newly loaded lists back into it. Every
 * spinner starts with a prompt label at position 0, so a selected position p maps to list index p
 * - 1 throughout. The continue button runs removeErrors, then addArtworkData, then a presenter
 * save or edit call, while onPause writes partial input back into the artwork.
 */
package com.ralvatia.arabarts.addArtWork.handmadePage;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import com.ralvatia.arabarts.BaseFragment;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.addArtWork.AddArtworkActivity;
import com.ralvatia.arabarts.data.accessoryTypes.AccessoryType;
import com.ralvatia.arabarts.data.artwork.Handmade;
import com.ralvatia.arabarts.data.artwork.handmadeArtwork;
import com.ralvatia.arabarts.data.category.ArtWorkBaseMaterial;
import com.ralvatia.arabarts.data.category.ArtWorkMaterial;
import com.ralvatia.arabarts.data.category.Category;
import com.ralvatia.arabarts.data.decoratingMaterial.DecoratingMaterial;
import com.ralvatia.arabarts.data.decorationTypes.DecoratingType;
import com.ralvatia.arabarts.data.miscellaneousTypes.MiscellaneousType;
import com.ralvatia.arabarts.data.purchaseOptions.PurchaseOptions;
import com.ralvatia.arabarts.utils.SpinnerAdapter;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HandmadePageFragment extends BaseFragment implements HandmadePageContract.View {
    final static public int ACCESSORIES_CATEGORY = 5;
    final static public int JEWELLERY_CATEGORY = 4;
    final static public int HANDICRAFTS_MISCELLANEOUS_CATEGORY = 7;
    final static public int CHARM_CATEGORY = 6;
    /**
     * Supplied through setPresenter. While it is null, onResume does not call presenter.start(),
     * and the continue button only validates and fills the artwork without saving or editing.
     */
    private HandmadePageContract.Presenter presenter;


    private EditText descAr;
    private EditText descEn;
    private Spinner delivery;
    private Spinner materials;
    private Spinner workDoneOn;
    private Button continueButton;
    private Spinner subcategories;
    private Spinner decorationMaterial;
    private Spinner accessoryTypeSpinner;
    private Spinner decorationTypeSpinner;
    private Spinner miscellaneousArtSpinner;
    private TextInputLayout deliveryLayout;
    private TextInputLayout materialsLayout;
    private TextInputLayout workDoneOnLayout;
    private TextInputLayout subcategoriesLayout;
    private TextInputLayout decorationTypeLayout;
    private TextInputLayout descArLayout;
    private TextInputLayout descEnLayout;
    private TextInputLayout miscellaneousArtLayout;
    private TextInputLayout decorationMaterialLayout;
    private LinearLayout accessoryTypesLinearLayout;
    private ProgressBar progressBar;
    private TextInputLayout accessoryTypeLayout;


    /**
     * Lookup lists are cached here and in the host activity, and each stays null until it is
     * loaded. A spinner position p selects element p - 1, because position 0 of every adapter
     * holds the prompt.
     */
    private List<PurchaseOptions> purchaseOptions;
    private List<DecoratingMaterial> decoratingMaterials;
    private List<DecoratingType> decoratingTypes;
    private List<AccessoryType> accessoryTypes;
    private List<MiscellaneousType> miscellaneousTypes;
    /**
     * The selected parent category, taken from the host. Its material, base-material and
     * subcategory lists feed the materials, workDoneOn and subcategories spinners.
     */
    private Category category;

    private Uri artworkImageUri;
    /**
     * Read once in onCreateView. Every name builder uses Arabic names when its language is "ar"
     * and English names otherwise, so this must be set before any bind method runs.
     */
    private Locale locale;
    /**
     * The artwork being built. It is fetched from the host in onResume and filled in by
     * addArtworkData and onPause.
     */
    private handmadeArtwork artwork;

    public HandmadePageFragment() {
    }

    public static HandmadePageFragment newInstance() {
        return new HandmadePageFragment();
    }

    /**
     * The cast requires the host to be an AddArtworkActivity and throws ClassCastException for any
     * other host. getActivity() returns null when the fragment is not attached, so calls on the
     * result then fail.
     */
    private AddArtworkActivity getAddArtworkActivity() {
        return (AddArtworkActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_handmade_page, container, false);

        // The image URI and the locale are read from the host activity, which must already hold
        // them when the view is created.
        artworkImageUri = getAddArtworkActivity().getArtworkImageUri();
        continueButton = view.findViewById(R.id.continueButton);

        descAr = view.findViewById(R.id.description_arabic);
        descEn = view.findViewById(R.id.description_english);

        descArLayout = view.findViewById(R.id.description_ar_layout);
        descEnLayout = view.findViewById(R.id.description_en_layout);

        subcategories = view.findViewById(R.id.sub_categories_spinner);
        decorationMaterial = view.findViewById(R.id.decoration_material_spinner);

        materials = view.findViewById(R.id.material_spinner);
        workDoneOn = view.findViewById(R.id.work_done_on_spinner);
        delivery = view.findViewById(R.id.delivery_spinner);

        deliveryLayout = view.findViewById(R.id.delivery_layout);
        materialsLayout = view.findViewById(R.id.material_layout);
        workDoneOnLayout = view.findViewById(R.id.work_done_on_layout);
        subcategoriesLayout = view.findViewById(R.id.sub_categories_layout);
        decorationMaterialLayout = view.findViewById(R.id.decoration_material_layout);

        accessoryTypesLinearLayout = view.findViewById(R.id.accessory_options_linear_layout);
        accessoryTypeSpinner = view.findViewById(R.id.accessory_types_spinner);
        decorationTypeSpinner = view.findViewById(R.id.decoration_type_spinner);
        miscellaneousArtSpinner = view.findViewById(R.id.miscellaneous_art_spinner);

        accessoryTypeLayout = view.findViewById(R.id.accessory_type_layout);
        decorationTypeLayout = view.findViewById(R.id.decoration_type_layout);
        miscellaneousArtLayout = view.findViewById(R.id.miscellaneous_art_layout);
        progressBar = view.findViewById(R.id.progressBar);

        // Both helpers use continueButton and subcategories, so they must run after the view
        // lookups above.
        addContinueBtnClickListener();
        setSubcategoryChangeListener();

        locale = getAddArtworkActivity().getCurrentLocale();


        return view;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Setting the continue button to GONE while a request runs means it cannot be tapped again
        // until the presenter turns the indicator off.
        if (active) {
            continueButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            continueButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Each argument is a View visibility constant. The accessory argument toggles the whole
     * accessory options LinearLayout, not only its TextInputLayout.
     */
    void changeSpinnersVisiblity(int decorationMaterialVisibility, int decorationTypeVisibility, int accessoryTypesVisibility, int miscellaneousArtVisibility) {
        decorationMaterialLayout.setVisibility(decorationMaterialVisibility);

        decorationTypeLayout.setVisibility(decorationTypeVisibility);

        accessoryTypesLinearLayout.setVisibility(accessoryTypesVisibility);
        miscellaneousArtLayout.setVisibility(miscellaneousArtVisibility);
    }

    void setSubcategoryChangeListener() {
        subcategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the subcategory adapter, where entry 0 is the prompt. Position
                // 1 shows the decoration material spinner, 2 shows decoration type with the
                // accessory options, 3 hides all detail spinners, and 4 shows miscellaneous art.
                // Position 0 and any higher position leave visibility unchanged. These positions
                // must match the per-subcategory checks in addArtworkData.
                if (position == 1) {
                    changeSpinnersVisiblity(View.VISIBLE, View.GONE, View.GONE, View.GONE);
                } else if (position == 2) {
                    changeSpinnersVisiblity(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
                } else if (position == 3) {
                    changeSpinnersVisiblity(View.GONE, View.GONE, View.GONE, View.GONE);
                } else if (position == 4) {
                    changeSpinnersVisiblity(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    void addContinueBtnClickListener() {
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Errors from the previous attempt are cleared first, so only fields that fail
                // this validation show a message.
                removeErrors();

                // The result is true when some field is invalid. When it is false, addArtworkData
                // has already written every value into artwork.
                boolean invalidDataExists = addArtworkData();
                if (!invalidDataExists && presenter != null) {
                    Log.d("valid", artwork.getDescriptionAr());
                    // A null artwork id from the host means a new artwork, which is saved.
                    // Otherwise the page is editing an existing artwork.
                    if (getAddArtworkActivity().getArtworkId() == null) {
                        presenter.saveArtwork(artwork);

                    } else {
                        // The host keeps the id as a String. Long.parseLong throws
                        // NumberFormatException if the string is not a decimal number.
                        artwork.getHandmade().setArtworkId(Long.parseLong(getAddArtworkActivity().getArtworkId()));
                        // A thumbnail URL that contains the "uploads/artworks/" path segment
                        // selects editArtworkWithoutImage. Any other URL goes through editArtwork.
                        if (artwork.getImageThumbnailUrl().contains("uploads/artworks/"))
                            presenter.editArtworkWithoutImage(artwork);
                        else
                            presenter.editArtwork(artwork);
                    }

                }
            }
        });
    }

    /**
     * Clears every error this page can set, including all four detail layouts. This keeps the
     * click handler's order valid whichever subcategory was chosen last time.
     */
    private void removeErrors() {
        descArLayout.setError(null);
        descEnLayout.setError(null);
        subcategoriesLayout.setError(null);
        decorationMaterialLayout.setError(null);
        decorationTypeLayout.setError(null);
        accessoryTypeLayout.setError(null);

        deliveryLayout.setError(null);
        materialsLayout.setError(null);
        workDoneOnLayout.setError(null);
        miscellaneousArtLayout.setError(null);

    }

    /**
     * Validates in two phases. First every check runs and marks its own layout, so all problems
     * show together instead of stopping at the first one. Only when none failed are the values
     * copied into artwork. Returns true when invalid data exists, and in that case artwork is left
     * untouched.
     */
    boolean addArtworkData() {

        boolean invalidDataExists = false;

        // The text is trimmed first, so input made only of whitespace counts as empty.
        if (!String.valueOf(descAr.getText().toString().trim()).isEmpty()) {
        } else {
            descArLayout.setError(getString(R.string.emptyEntry));

            invalidDataExists = true;
        }

        if (!String.valueOf(descEn.getText().toString().trim()).isEmpty()) {
        } else {
            descEnLayout.setError(getString(R.string.emptyEntry));

            invalidDataExists = true;
        }

        // Testing <= 0 also catches Spinner.INVALID_POSITION (-1). The spinner reports that when
        // it has no adapter or no items, for example before the purchase options arrive.
        if (delivery.getSelectedItemPosition() <= 0) {
            Log.d("spinner", "pick sth");
            deliveryLayout.setError(getString(R.string.pick_delivery_method));

            invalidDataExists = true;
        }

        if (materials.getSelectedItemPosition() == 0) {
            Log.d("spinner", "pick sth");
            materialsLayout.setError(getString(R.string.pick_material));

            invalidDataExists = true;
        }

        if (workDoneOn.getSelectedItemPosition() == 0) {
            Log.d("spinner", "pick sth");
            workDoneOnLayout.setError(getString(R.string.pick_base_material));

            invalidDataExists = true;
        }

        // Only the detail spinners of the chosen subcategory are checked. Position 1 needs a
        // decoration material, 2 needs both a decoration type and an accessory type, 4 needs a
        // miscellaneous art type, and 3 needs nothing more. A null cached list fails its check
        // even when a position is selected, so the index lookups further down never reach a null
        // list.
        if (subcategories.getSelectedItemPosition() == 0) {
            Log.d("spinner", "pick sth");
            subcategoriesLayout.setError(getString(R.string.pick_subcategory));
            invalidDataExists = true;
        } else if (subcategories.getSelectedItemPosition() == 1) {
            if (decorationMaterial.getSelectedItemPosition() == 0 || decoratingMaterials==null) {
                Log.d("spinner", "pick sth");
                decorationMaterialLayout.setError(getString(R.string.pick_deco_material));
                invalidDataExists = true;
            }
        } else if (subcategories.getSelectedItemPosition() == 2) {
            if (decorationTypeSpinner.getSelectedItemPosition() == 0 || decoratingTypes==null) {
                Log.d("spinner", "pick sth");
                decorationTypeLayout.setError(getString(R.string.pick_deco_material));
                invalidDataExists = true;
            } if (accessoryTypeSpinner.getSelectedItemPosition() == 0 || accessoryTypes==null) {
                Log.d("spinner", "pick sth");
                // All the detail layouts reuse the same pick_deco_material message.
                accessoryTypeLayout.setError(getString(R.string.pick_deco_material));
                invalidDataExists = true;
            }
        } else if (subcategories.getSelectedItemPosition() == 4) {
            if (miscellaneousArtSpinner .getSelectedItemPosition() == 0 || miscellaneousTypes==null) {
                Log.d("spinner", "pick sth");
                miscellaneousArtLayout.setError(getString(R.string.pick_deco_material));
                invalidDataExists = true;
            }
        }


        // Each lookup subtracts 1 to skip the prompt. With materials [A, B, C] the adapter holds
        // [prompt, A, B, C], so position 2 selects index 1, which is material B.
        if (!invalidDataExists) {
            artwork.setDescriptionAr(String.valueOf(descAr.getText().toString().trim()));
            artwork.setDescriptionEn(String.valueOf(descEn.getText().toString().trim()));

            artwork.setMaterialId(category.getArtWorkMaterials().get(materials.getSelectedItemPosition() - 1).getId());

            // The delivery id is set only when purchase options are loaded and the list is not
            // empty. Validation has already required a delivery position above 0.
            if (purchaseOptions!=null && purchaseOptions.size() > 0)
                artwork.setPurchaseOptionsId(purchaseOptions.get(delivery.getSelectedItemPosition() - 1).getId());

            artwork.setWorkDoneOnId(category.getArtWorkBaseMaterialList().get(workDoneOn.getSelectedItemPosition() - 1).getId());

            artwork.setCategoryId(category.getSubCategories().get(subcategories.getSelectedItemPosition() - 1).getId());


            // A fresh Handmade replaces any earlier one, so only the ids for the current
            // subcategory are kept. Detail ids restored for another subcategory are dropped.
            Handmade handmade = new Handmade();

            if (subcategories.getSelectedItemPosition() == 1) {
                handmade.setDecorationMaterialId(decoratingMaterials.get(decorationMaterial.getSelectedItemPosition() - 1).getId());
            } else if (subcategories.getSelectedItemPosition() == 2) {
                handmade.setAccessoryTypeId(accessoryTypes.get(accessoryTypeSpinner.getSelectedItemPosition() - 1).getId());
                handmade.setDecorationTypeId(decoratingTypes.get(decorationTypeSpinner.getSelectedItemPosition() - 1).getId());
            } else if (subcategories.getSelectedItemPosition() == 4) {
                handmade.setMiscellaneousArtId(miscellaneousTypes.get(miscellaneousArtSpinner.getSelectedItemPosition() - 1).getId());
            }

            artwork.setHandmade(handmade);
        }

        return invalidDataExists;
    }
    @Override
    public void onPause() {
        // Saves partial input whenever the page pauses, so a later onResume and bindData can
        // restore it. Unlike addArtworkData, it does not need a valid form.
        super.onPause();

        // Unlike in addArtworkData, this Handmade gets every detail id whose spinner has a real
        // selection, whichever subcategory is chosen.
        Handmade handmade = new Handmade();


        artwork.setDescriptionAr(String.valueOf(descAr.getText().toString().trim()));
        artwork.setDescriptionEn(String.valueOf(descEn.getText().toString().trim()));


        // Each range check keeps position - 1 inside the list. A prompt selection (0), no
        // selection (-1) or a position past the end leaves that artwork field unchanged instead of
        // throwing.
        if (materials.getSelectedItemPosition() > 0 && materials.getSelectedItemPosition() <= category.getArtWorkMaterials().size())
            artwork.setMaterialId(category.getArtWorkMaterials().get(materials.getSelectedItemPosition() - 1).getId());


        if (delivery.getSelectedItemPosition() > 0 && delivery.getSelectedItemPosition() <= purchaseOptions.size())
            artwork.setPurchaseOptionsId(purchaseOptions.get(delivery.getSelectedItemPosition() - 1).getId());


        if (workDoneOn.getSelectedItemPosition() > 0 && workDoneOn.getSelectedItemPosition() <= category.getArtWorkBaseMaterialList().size())
            artwork.setWorkDoneOnId(category.getArtWorkBaseMaterialList().get(workDoneOn.getSelectedItemPosition() - 1).getId());


        if (subcategories.getSelectedItemPosition() > 0 && subcategories.getSelectedItemPosition() <= category.getSubCategories().size())
            artwork.setCategoryId(category.getSubCategories().get(subcategories.getSelectedItemPosition() - 1).getId());

        // A detail id skipped here is absent from the new Handmade. So a previously stored detail
        // id is lost when its spinner sits on the prompt.
        if (decorationTypeSpinner.getSelectedItemPosition() > 0 && decorationTypeSpinner.getSelectedItemPosition() <= decoratingTypes.size()) {
            handmade.setDecorationTypeId(decoratingTypes.get(decorationTypeSpinner.getSelectedItemPosition() - 1).getId());
        }
        if (decorationMaterial.getSelectedItemPosition() > 0 && decorationMaterial.getSelectedItemPosition() <= decoratingMaterials.size()) {
            handmade.setDecorationMaterialId(decoratingMaterials.get(decorationMaterial.getSelectedItemPosition() - 1).getId());
        }
        if (accessoryTypeSpinner.getSelectedItemPosition() > 0 && accessoryTypeSpinner.getSelectedItemPosition() <= accessoryTypes.size()) {
            handmade.setAccessoryTypeId(accessoryTypes.get(accessoryTypeSpinner.getSelectedItemPosition() - 1).getId());
        }
        if (miscellaneousArtSpinner.getSelectedItemPosition() > 0 && miscellaneousArtSpinner.getSelectedItemPosition() <= miscellaneousTypes.size()) {
            handmade.setMiscellaneousArtId(miscellaneousTypes.get(miscellaneousArtSpinner.getSelectedItemPosition() - 1).getId());
        }

        artwork.setHandmade(handmade);
    }
    @Override
    public void finishActivity() {
        // getActivity() is null once the fragment is detached, so this check avoids a
        // NullPointerException when the presenter calls in late.
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shared state is read again on each resume, so the page works from the host's current
        // artwork, category and cached lists. The cast requires the host's artwork to be a
        // handmadeArtwork.
        artwork = (handmadeArtwork) getAddArtworkActivity().getArtwork();

        category = getAddArtworkActivity().getSelectedCategory();

        purchaseOptions = getAddArtworkActivity().getPurchaseOptions();
        accessoryTypes = getAddArtworkActivity().getAccessoryTypes();
        decoratingTypes = getAddArtworkActivity().getDecoratingTypes();
        miscellaneousTypes = getAddArtworkActivity().getMiscellaneousTypes();
        decoratingMaterials = getAddArtworkActivity().getDecoratingMaterials();

        // On the first visit, with a presenter and a category but no cached purchase options, the
        // presenter is started to load the lookup lists. The three category-backed spinners are
        // filled at once with the prompt selected. Once purchase options are cached, bindData
        // restores the stored selections instead.
        if (presenter != null && category != null && purchaseOptions==null) {
            presenter.start();

            bindMaterials();
            bindWorkDoneOn();
            bindSubcategories();
        } else if(purchaseOptions != null) {
            bindData();
        }

        // When an existing artwork is being edited, bindData also runs here, so its stored values
        // fill the form even on the first visit. On a return visit with cached options, this is
        // bindData's second call.
        if(getAddArtworkActivity().getArtworkId() != null)
            bindData();

    }



    /**
     * Restores the form from artwork. Each spinner gets a new adapter and moves to the stored id's
     * index + 1, or falls back to its plain bind with the prompt selected. This method assumes
     * category is non-null, and the four detail binds at the end skip any list that is still null.
     */
    private void bindData() {
        if (artwork.getDescriptionAr()!=null)
            descAr.setText(artwork.getDescriptionAr());
        if (artwork.getDescriptionEn()!=null)
            descEn.setText(artwork.getDescriptionEn());

        if (artwork.getMaterialId() != null && category != null && category.getArtWorkMaterials()!=null) {
            SpinnerAdapter spinnerAdaptermaterials = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getMaterialsName(category.getArtWorkMaterials()));
            materials.setAdapter(spinnerAdaptermaterials);
            // findPositionOfMaterial returns 0 when the id is not found. An unknown id therefore
            // selects position 1, the first real material, not the prompt.
            materials.setSelection(findPositionOfMaterial(artwork.getMaterialId()) + 1);
        } else {
            bindMaterials();
        }
        if (artwork.getPurchaseOptionsId() != null && purchaseOptions != null) {
            SpinnerAdapter spinnerAdaptermaterials = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getPurchaseOptionsName(purchaseOptions));
            delivery.setAdapter(spinnerAdaptermaterials);
            delivery.setSelection(findPositionOfPurchaseOptions(artwork.getPurchaseOptionsId()) +1);
        } else if (purchaseOptions != null) {
            bindPurchaseOptions(purchaseOptions);
        }

        if (artwork.getWorkDoneOnId() != null && category != null && category.getArtWorkBaseMaterialList()!=null) {
            SpinnerAdapter spinnerAdaptermaterials = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getWorkDoneOnName(category.getArtWorkBaseMaterialList()));
            workDoneOn.setAdapter(spinnerAdaptermaterials);
            workDoneOn.setSelection(findPositionOfBaseMaterial(artwork.getWorkDoneOnId()) + 1);
        } else {
            bindWorkDoneOn();
        }

        if (category.getSubCategories()!=null) {
            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getSubcategoriesName(category.getSubCategories()));
            subcategories.setAdapter(spinnerAdapter);
            // The prompt is selected first and replaced when a stored category id exists. The
            // subcategory listener then shows the detail spinners for the restored position.
            subcategories.setSelection(0);
            if (artwork.getCategoryId()!=null)
                subcategories.setSelection(findPositionOfSubcategory(artwork.getCategoryId()) + 1);

            // Each of these binds ignores a null list, so detail lists the presenter has not
            // loaded yet leave their spinners as they are.
            bindAccessoryTypes(accessoryTypes);
            bindDecoratingMaterials(decoratingMaterials);
            bindDecoratingTypes(decoratingTypes);
            bindMiscellaneousArtTypes(miscellaneousTypes);
        }
    }

    /**
     * Returns the index of the first accessory type whose id matches, or 0 when none matches.
     * Callers add 1 for the prompt, so an id that is not found lands on the first real entry. The
     * other findPositionOf methods keep the same contract over their own lists.
     */
    private int findPositionOfAccessoryType(Long accessoryTypeId) {
        for (int i = 0; i < accessoryTypes.size(); i++) {
            if (accessoryTypeId == accessoryTypes.get(i).getId())
                return i;
        }

        return 0;
    }

    private int findPositionOfDecoratingMaterial(Long decoratingMaterialId) {
        for (int i = 0; i < decoratingMaterials.size(); i++) {
            if (decoratingMaterialId == decoratingMaterials.get(i).getId())
                return i;
        }

        return 0;
    }

    private int findPositionOfDecoratingTypes(Long decoratingTypeId) {
        for (int i = 0; i < decoratingTypes.size(); i++) {
            if (decoratingTypeId == decoratingTypes.get(i).getId())
                return i;
        }

        return 0;
    }


    private int findPositionOfMiscArt(Long miscArtId) {
        for (int i = 0; i < miscellaneousTypes.size(); i++) {
            if (miscArtId == miscellaneousTypes.get(i).getId())
                return i;
        }

        return 0;
    }

    /**
     * Searches the subcategories of category, which must be non-null.
     */
    private int findPositionOfSubcategory(Long subcategoryId) {
        for (int i = 0; i < category.getSubCategories().size(); i++) {
            if (subcategoryId == category.getSubCategories().get(i).getId())
                return i;
        }

        return 0;
    }


    /**
     * Compares with equals on the Long, so a null materialId would throw NullPointerException.
     * bindData checks artwork.getMaterialId() for null before calling this.
     */
    private int findPositionOfMaterial(Long materialId) {
        for (int i = 0; i < category.getArtWorkMaterials().size(); i++) {
            if (materialId.equals(category.getArtWorkMaterials().get(i).getId()))
                return i;
        }

        return 0;
    }

    /**
     * Same contract over the base-material list. bindData checks artwork.getWorkDoneOnId() for
     * null before calling this.
     */
    private int findPositionOfBaseMaterial(Long baseMaterialId) {
        for (int i = 0; i < category.getArtWorkBaseMaterialList().size(); i++) {
            if (baseMaterialId.equals(category.getArtWorkBaseMaterialList().get(i).getId()))
                return i;
        }

        return 0;
    }

    /**
     * Needs purchaseOptions to be loaded. bindData calls it only after a null check, and
     * bindPurchaseOptions calls it only after storing a non-null list.
     */
    private int findPositionOfPurchaseOptions(Long purchaseOptionId) {
        for (int i = 0; i < purchaseOptions.size(); i++) {
            if (purchaseOptionId == purchaseOptions.get(i).getId())
                return i;
        }
        return 0;
    }

    /**
     * Presenter callback with the loaded options. It stores them here and in the host; onResume
     * reads the host's options and starts the presenter only while they are null. It then rebuilds
     * the adapter and restores the stored delivery id, or keeps the prompt. It does nothing before
     * the view exists, after detachment, or for a null list.
     */
    @Override
    public void bindPurchaseOptions(List<PurchaseOptions> purchaseOptions) {
        if (delivery != null && getActivity() != null && purchaseOptions != null) {
            this.purchaseOptions = purchaseOptions;
            getAddArtworkActivity().setPurchaseOptions(purchaseOptions);

            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getPurchaseOptionsName(purchaseOptions));
            delivery.setAdapter(spinnerAdapter);
            delivery.setSelection(0);
            if (artwork.getPurchaseOptionsId() != null)
                delivery.setSelection(findPositionOfPurchaseOptions(artwork.getPurchaseOptionsId()) + 1);
        }
    }

    /**
     * Same caching and restore pattern for decoration materials. The stored id comes from the
     * artwork's Handmade, which can be null before one has been set.
     */
    @Override
    public void bindDecoratingMaterials(List<DecoratingMaterial> decoratingMaterials) {
        if (decorationMaterial != null && getActivity() != null && decoratingMaterials != null) {
            this.decoratingMaterials = decoratingMaterials;
            getAddArtworkActivity().setDecoratingMaterials(decoratingMaterials);

            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getDecoratingMaterialsName(decoratingMaterials));
            decorationMaterial.setAdapter(spinnerAdapter);
            decorationMaterial.setSelection(0);
            if (artwork.getHandmade()!=null && artwork.getHandmade().getDecorationMaterialId()!=null)
                decorationMaterial.setSelection(findPositionOfDecoratingMaterial(artwork.getHandmade().getDecorationMaterialId()) + 1);
        }
    }

    /**
     * Same pattern for decoration types, restoring the Handmade's decoration type id when one is
     * present.
     */
    @Override
    public void bindDecoratingTypes(List<DecoratingType> decoratingTypes) {
        if (getActivity() != null && decoratingTypes != null) {
            this.decoratingTypes = decoratingTypes;
            getAddArtworkActivity().setDecoratingTypes(this.decoratingTypes);

            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getDecoratingTypesName(decoratingTypes));
            decorationTypeSpinner.setAdapter(spinnerAdapter);
            decorationTypeSpinner.setSelection(0);
            if (artwork.getHandmade()!=null && artwork.getHandmade().getDecorationTypeId()!=null)
                decorationTypeSpinner.setSelection(findPositionOfDecoratingTypes(artwork.getHandmade().getDecorationTypeId()) + 1);

        }
    }

    /**
     * Same pattern for accessory types, restoring the Handmade's accessory type id when one is
     * present.
     */
    @Override
    public void bindAccessoryTypes(List<AccessoryType> accessoryTypes) {
        if (getActivity() != null && accessoryTypes != null) {
            this.accessoryTypes = accessoryTypes;
            getAddArtworkActivity().setAccessoryTypes(accessoryTypes);


            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getAccessoryTypesName(accessoryTypes));

            accessoryTypeSpinner.setAdapter(spinnerAdapter);
            accessoryTypeSpinner.setSelection(0);
            if (artwork.getHandmade()!=null && artwork.getHandmade().getAccessoryTypeId()!=null)
                accessoryTypeSpinner.setSelection(findPositionOfAccessoryType(artwork.getHandmade().getAccessoryTypeId()) + 1);

        }
    }

    /**
     * Same pattern for miscellaneous art types, restoring the Handmade's miscellaneous art id when
     * one is present.
     */
    @Override
    public void bindMiscellaneousArtTypes(List<MiscellaneousType> miscellaneousTypes) {
        if (getActivity() != null && miscellaneousTypes != null) {
            this.miscellaneousTypes = miscellaneousTypes;
            getAddArtworkActivity().setMiscellaneousTypes(miscellaneousTypes);


            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getMisceArtName(miscellaneousTypes));

            miscellaneousArtSpinner.setAdapter(spinnerAdapter);
            miscellaneousArtSpinner.setSelection(0);
            if (artwork.getHandmade()!=null && artwork.getHandmade().getMiscellaneousArtId()!=null)
                miscellaneousArtSpinner.setSelection(findPositionOfMiscArt(artwork.getHandmade().getMiscellaneousArtId()) + 1);
        }
    }

    /**
     * Builds the display names in the spinner's order: one name per item in the locale's language,
     * then the prompt label inserted at index 0. So n items give n + 1 entries, and entry i + 1 is
     * item i. The Log call reads each item's English name.
     */
    private ArrayList<String> getDecoratingTypesName(List<DecoratingType> decoratingTypes) {
        ArrayList<String> decoratingTypeNames = new ArrayList<>();

        for (int i = 0; i < decoratingTypes.size(); i++) {
            Log.d("decorating materials: ", decoratingTypes.get(i).getName_en());
            if (locale.getLanguage().equals("ar"))
                decoratingTypeNames.add((decoratingTypes.get(i).getNameAr()));
            else
                decoratingTypeNames.add((decoratingTypes.get(i).getName_en()));
        }
        decoratingTypeNames.add(0, getString(R.string.decorating_type_label));

        return decoratingTypeNames;
    }

    /**
     * Same layout as the decorating type names, with the accessory type prompt at index 0.
     */
    private ArrayList<String> getAccessoryTypesName(List<AccessoryType> accessoryTypes) {
        ArrayList<String> accessoryTypesNames = new ArrayList<>();

        for (int i = 0; i < accessoryTypes.size(); i++) {
            Log.d("decorating materials: ", accessoryTypes.get(i).getName_en());
            if (locale.getLanguage().equals("ar"))
                accessoryTypesNames.add((accessoryTypes.get(i).getNameAr()));
            else
                accessoryTypesNames.add((accessoryTypes.get(i).getName_en()));
        }
        accessoryTypesNames.add(0, getString(R.string.accessory_type_label));

        return accessoryTypesNames;
    }

    /**
     * Same layout for miscellaneous types, with the misc_art_label prompt at index 0.
     */
    private ArrayList<String> getMisceArtName(List<MiscellaneousType> miscellaneousTypes) {
        ArrayList<String> miscellaneousTypesNames = new ArrayList<>();

        for (int i = 0; i < miscellaneousTypes.size(); i++) {
            Log.d("decorating materials: ", miscellaneousTypes.get(i).getName_en());
            if (locale.getLanguage().equals("ar"))
                miscellaneousTypesNames.add((miscellaneousTypes.get(i).getNameAr()));
            else
                miscellaneousTypesNames.add((miscellaneousTypes.get(i).getName_en()));
        }
        miscellaneousTypesNames.add(0, getString(R.string.misc_art_label));

        return miscellaneousTypesNames;
    }


    /**
     * Same layout for decorating materials, with the decorating material prompt at index 0.
     */
    private ArrayList<String> getDecoratingMaterialsName(List<DecoratingMaterial> decoratingMaterials) {
        ArrayList<String> decoratingMaterialNames = new ArrayList<>();

        for (int i = 0; i < decoratingMaterials.size(); i++) {
            Log.d("decorating materials: ", decoratingMaterials.get(i).getName_en());
            if (locale.getLanguage().equals("ar"))
                decoratingMaterialNames.add((decoratingMaterials.get(i).getNameAr()));
            else
                decoratingMaterialNames.add((decoratingMaterials.get(i).getName_en()));
        }
        decoratingMaterialNames.add(0, getString(R.string.decorating_material_label));

        return decoratingMaterialNames;
    }

    /**
     * Uses each option's Arabic or English text plus the delivery prompt. This gives the layout
     * that addArtworkData and onPause index with position - 1.
     */
    private ArrayList<String> getPurchaseOptionsName(List<PurchaseOptions> purchaseOptions) {
        ArrayList<String> purchaseOptionNames = new ArrayList<>();

        for (int i = 0; i < purchaseOptions.size(); i++) {

            if (locale.getLanguage().equals("ar"))
                purchaseOptionNames.add((purchaseOptions.get(i).getOptionAr()));
            else
                purchaseOptionNames.add((purchaseOptions.get(i).getOptionEn()));
        }
        purchaseOptionNames.add(0, getString(R.string.delivery_label));

        return purchaseOptionNames;
    }

    /**
     * Fills the materials spinner from the category with the prompt selected. It requires category
     * to be non-null and does nothing when the fragment is detached.
     */
    private void bindMaterials() {
        if (getActivity() != null) {
            SpinnerAdapter spinnerAdapterMaterial = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getMaterialsName(category.getArtWorkMaterials()));
            materials.setAdapter(spinnerAdapterMaterial);
            materials.setSelection(0);
        }
    }

    /**
     * Fills the subcategories spinner with the prompt selected. The order here defines the
     * positions that the subcategory listener and addArtworkData test.
     */
    private void bindSubcategories() {
        if (getActivity() != null) {
            SpinnerAdapter spinnerAdapterMaterial = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getSubcategoriesName(category.getSubCategories()));
            subcategories.setAdapter(spinnerAdapterMaterial);
            subcategories.setSelection(0);
        }
    }

    /**
     * Subcategory names in list order, with the subcategory prompt inserted at index 0.
     */
    private ArrayList<String> getSubcategoriesName(List<Category> subcategoriesList) {
        ArrayList<String> subcategoriesNames = new ArrayList<>();

        for (int i = 0; i < subcategoriesList.size(); i++) {
            if (locale.getLanguage().equals("ar"))
                subcategoriesNames.add((subcategoriesList.get(i).getNameAr()));
            else
                subcategoriesNames.add((subcategoriesList.get(i).getName_en()));
        }
        subcategoriesNames.add(0, getString(R.string.subcategory_label));

        return subcategoriesNames;
    }

    /**
     * Fills the base-material spinner from the category with the prompt selected. It requires
     * category to be non-null and does nothing when the fragment is detached.
     */
    private void bindWorkDoneOn() {
        if (getActivity() != null) {
            SpinnerAdapter spinnerAdapterWorkDoneOn = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getWorkDoneOnName(category.getArtWorkBaseMaterialList()));
            workDoneOn.setAdapter(spinnerAdapterWorkDoneOn);
            workDoneOn.setSelection(0);
        }
    }

    /**
     * Material names in list order, with the material prompt at index 0, so position p matches
     * material p - 1.
     */
    private ArrayList<String> getMaterialsName(List<ArtWorkMaterial> materialList) {
        ArrayList<String> materialNames = new ArrayList<>();

        for (int i = 0; i < materialList.size(); i++) {
            if (locale.getLanguage().equals("ar"))
                materialNames.add((materialList.get(i).getNameAr()));
            else
                materialNames.add((materialList.get(i).getName_en()));
        }
        materialNames.add(0, getString(R.string.material_label));

        return materialNames;
    }

    /**
     * Base-material names in list order, with the work-done-on prompt at index 0.
     */
    private ArrayList<String> getWorkDoneOnName(List<ArtWorkBaseMaterial> baseMaterialList) {
        ArrayList<String> baseMaterialNames = new ArrayList<>();

        for (int i = 0; i < baseMaterialList.size(); i++) {
            if (locale.getLanguage().equals("ar"))
                baseMaterialNames.add((baseMaterialList.get(i).getNameAr()));
            else
                baseMaterialNames.add((baseMaterialList.get(i).getName_en()));
        }
        baseMaterialNames.add(0, getString(R.string.work_done_on_label));

        return baseMaterialNames;
    }

    /**
     * Must be set before onResume for the presenter to be started there. Until it is set, the
     * continue button validates but never saves or edits.
     */
    @Override
    public void setPresenter(HandmadePageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * This and the three callbacks below forward presenter results to the shared BaseFragment
     * message helpers.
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

}
