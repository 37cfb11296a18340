/*
 * Defines a fixed table of named image stages for a scanned page and builds ImageEntity objects
 * from it. Each stage is stored as a Dictionary keyed by its name. A stage has an operation
 * (WAIT_SOURCE, SOURCE_IMAGE, RESIZE, RECTIFY or FILTER), a resolution, optional filter class
 * names, and the names of the stages it depends on. The constructor fills the table once and then
 * checks every stage's dependency chain. loadEntity layers DEFAULTS, the stored stage and the
 * caller's parameters into one Dictionary, adds the page's brightness and contrast for
 * BrightnessContrastFilter stages, and passes the result to ImageEntity. This class runs no image
 * operation itself.
 */
package com.dalrotia.muc.scan.internal.deprecated;

import com.dalrotia.muc.scan.internal.BasePage;
import com.dalrotia.muc.scan.internal.deprecated.ImageEntity.DescriptionBuilder;
import com.dalrotia.muc.scan.internal.deprecated.ImageEntity.Operation;
import com.dalrotia.muc.scan.internal.deprecated.ImageEntity.Resolution;
import com.dalrotia.muc.scan.internal.deprecated.filters.AutolevelColorHistogramFilter;
import com.dalrotia.muc.scan.internal.deprecated.filters.BinarizationFilter;
import com.dalrotia.muc.scan.internal.deprecated.filters.BrightnessContrastFilter;
import com.dalrotia.muc.scan.internal.deprecated.filters.GrayLMCFilter;
import com.dalrotia.muc.scan.internal.deprecated.filters.PayFilter;
import com.dalrotia.muc.scan.internal.deprecated.filters.RGBLMCFilter;
import com.dalrotia.muc.scan.internal.deprecated.filters.lightmap.BinThresholdLightmapFilter;
import com.dalrotia.muc.scan.internal.deprecated.filters.lightmap.GrayLightmapFilter;
import com.dalrotia.muc.scan.internal.deprecated.filters.lightmap.RGBLMCLightmapFilter;
import com.dalrotia.muc.scan.internal.utils.CollectionUtils;
import com.dalrotia.muc.scan.internal.utils.Dictionary;
import com.dalrotia.muc.scan.internal.utils.L;
import com.dalrotia.muc.scan.internal.utils.StringUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each instance builds its own descriptions map in the constructor. After that, the shown code
 * only reads the map, so instances share nothing except the static DEFAULTS and LIGHTMAPS.
 */
public class EntitiesPipeline {
	/**
	 * These names serve both as keys of the descriptions map and as entries in other stages'
	 * dependency lists, so renaming one means changing every reference to it as well.
	 */
	public static final String WAIT_SOURCE = "WAIT_SOURCE";
	public static final String SAMPLED_SOURCE_HI = "SAMPLED_SOURCE_HI";
	public static final String SAMPLED_SOURCE_MID = "SAMPLED_SOURCE_MID";
	public static final String SAMPLED_SOURCE_SMALL = "SAMPLED_SOURCE_SMALL";
	public static final String BIN_THRESHOLD_LIGHTMAP = "BIN_THRESHOLD_LIGHTMAP";
	public static final String RGB_LMC_LIGHTMAP = "RGB_LMC_LIGHTMAP";
	public static final String GRAY_LMC_LIGHTMAP = "GRAY_LMC_LIGHTMAP";

	/**
	 * Groups the names of the three lightmap stages. In this class the lightmaps appear only as
	 * second dependencies of the BINARIZED, RGB_LMC and GRAY_LMC stages in the HI and MID tiers.
	 */
	public static final Set<String> LIGHTMAPS = new HashSet<>(Arrays.asList(BIN_THRESHOLD_LIGHTMAP, RGB_LMC_LIGHTMAP, GRAY_LMC_LIGHTMAP));
	/**
	 * Forms the bottom layer of every description that getEntityDescription returns. The reference
	 * is static and the Dictionary is mutable, so anything put into it changes the result for
	 * every instance and every later call.
	 */
	public static final Dictionary DEFAULTS = new Dictionary();

	static {
		// Both save flags start on and quality starts at 100. A stage description that sets the
		// same key overrides these values, because getEntityDescription applies the stage
		// description after DEFAULTS.
		DEFAULTS.putBoolean("SAVE_TO_DISK_KEY", true);
		DEFAULTS.putBoolean("SAVE_IN_MEMORY_KEY", true);
		DEFAULTS.putInt("COMPRESSION_QUALITY_KEY", 100);
	}

	/**
	 * Maps an entity name to its stage Dictionary. It is filled only by addDescription during
	 * initDescriptions.
	 */
	private Map<String, Dictionary> descriptions;

	/**
	 * Validation must run after initDescriptions has finished. Many stages name dependencies that
	 * are added later in that method, so checking any earlier would report them as missing.
	 */
	public EntitiesPipeline() {
		initDescriptions();

		Exception error = validatePipeline(descriptions);
		if (error != null) {
			// A bad table does not stop construction. The first exception found is handed to L.e,
			// and the instance is returned with whatever descriptions it has.
			L.e(error);
		}
	}

	/**
	 * Returns a new ImageEntity for one stage of the given page, or null when the merged
	 * description is empty. Entries in parameters override both DEFAULTS and the stored stage
	 * settings for this call only.
	 */
	public ImageEntity loadEntity(BasePage basePage, String entityName, Dictionary parameters) {
		Dictionary entityDescription = getEntityDescription(entityName);
		// Applied after getEntityDescription, so caller values win over both DEFAULTS and the
		// stored stage for any key they share.
		entityDescription.putAll(parameters);

		// The test compares the FILTER_KEY string with the filter's class name. Because it runs
		// after parameters are merged, the page's contrast and brightness always replace any
		// CONTRAST_KEY or BRIGHTNESS_KEY the caller passed.
		if (BrightnessContrastFilter.class.getName().equals(entityDescription.getString("FILTER_KEY"))) {
			entityDescription.putFloat("CONTRAST_KEY", basePage.getContrast());
			entityDescription.putFloat("BRIGHTNESS_KEY", basePage.getBrightness());
		}

		ImageEntity result = null;
		if (!entityDescription.isEmpty()) {
			// ImageEntity receives the merged description and also the raw parameters, plus this
			// pipeline, so it can look up further descriptions through it.
			result = new ImageEntity(this, basePage, entityName, entityDescription, parameters);
		}

		return result;
	}

	/**
	 * Builds a new Dictionary for every call, so changes made to the result, such as those in
	 * loadEntity, do not touch the stored description or DEFAULTS.
	 */
	public Dictionary getEntityDescription(String entityName) {
		Dictionary entityDescription = new Dictionary();
		entityDescription.putAll(DEFAULTS);
		// The stored stage is layered over DEFAULTS here. For example, WAIT_SOURCE is built with
		// saveToDisk(false), and that setting replaces the true from DEFAULTS wherever the builder
		// uses the same key.
		entityDescription.putAll(descriptions.get(entityName));
		// Written last, so the name in the result is always the requested one, whatever the
		// earlier layers contained.
		entityDescription.putString("ENTITY_NAME_KEY", entityName);
		return entityDescription;
	}

	/**
	 * Fills the table in four groups: HI, MID, SMALL and FAST. HI stages are marked
	 * saveToMemory(false) and name a MID stage as their preview. MID and SMALL stages name a FAST
	 * stage as their fallback. validatePipeline checks only dependencies, not preview or fallback
	 * names, so a misspelled preview or fallback name goes unnoticed here.
	 */
	private void initDescriptions() {
		descriptions = new HashMap<>();

		DescriptionBuilder descriptionBuilder;

		// The root of every dependency chain. It is built with no dependencies, so the recursion
		// in checkDependencies ends when it reaches this stage.
		descriptionBuilder = new DescriptionBuilder(WAIT_SOURCE)
			.operation(Operation.WAIT_SOURCE)
			.resolution(Resolution.NONE)
			.saveToDisk(false)
			.saveToMemory(false);
		addDescription(descriptions, descriptionBuilder.build());

		// The HI sample depends on WAIT_SOURCE. Every stage in the HI tier ultimately depends on
		// it.
		Dictionary captureDescription = new DescriptionBuilder(SAMPLED_SOURCE_HI)
				.operation(Operation.SOURCE_IMAGE)
				.dependencies(WAIT_SOURCE)
				.resolution(Resolution.HI)
				.saveToDisk(false)
				.saveToMemory(false).build();
		addDescription(descriptions, captureDescription);

		// Starts from the HI sample's Dictionary and then replaces only the name and the
		// resolution key. The MID sample therefore keeps the HI entry's other settings, and these
		// two keys must match what the builder writes.
		Dictionary captureDescriptionMid = new Dictionary(captureDescription);
		captureDescriptionMid.putString("ENTITY_NAME_KEY", SAMPLED_SOURCE_MID);
		captureDescriptionMid.putString("IMAGE_RESOLUTION_KEY", "IMAGE_RESOLUTION_MID");
		addDescription(descriptions, captureDescriptionMid);

		// Built the same way as the MID sample, but with the SMALL resolution key. The SMALL and
		// FAST tiers read from this sample.
		Dictionary captureDescriptionSmall = new Dictionary(captureDescription);
		captureDescriptionSmall.putString("ENTITY_NAME_KEY", SAMPLED_SOURCE_SMALL);
		captureDescriptionSmall.putString("IMAGE_RESOLUTION_KEY", "IMAGE_RESOLUTION_SMALL");
		addDescription(descriptions, captureDescriptionSmall);

		// LightMaps
		descriptionBuilder = new DescriptionBuilder(BIN_THRESHOLD_LIGHTMAP)
				.operation(Operation.FILTER)
				.resolution(Resolution.HI)
				.filter(BinThresholdLightmapFilter.class.getName())
				.dependencies("CROPPED_HI");
		// BIN_THRESHOLD_LIGHTMAP depends on CROPPED_HI, which is added further down. Order within
		// this method does not matter, because nothing is checked until the whole map is filled.
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder(RGB_LMC_LIGHTMAP)
				.operation(Operation.FILTER)
				.resolution(Resolution.NONE)
				.filter(RGBLMCLightmapFilter.class.getName())
				.dependencies("CROPPED_MID");
		// Unlike the binary-threshold lightmap, this lightmap and the gray one use Resolution.NONE
		// and read CROPPED_MID. The same lightmap serves as a dependency for both the HI and the
		// MID LMC stages.
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder(GRAY_LMC_LIGHTMAP)
				.operation(Operation.FILTER)
				.resolution(Resolution.NONE)
				.filter(GrayLightmapFilter.class.getName())
				.dependencies("CROPPED_MID");
		addDescription(descriptions, descriptionBuilder.build());

		// Hi quality
		descriptionBuilder = new DescriptionBuilder("SCALE_HI")
				.operation(Operation.RESIZE)
				.resolution(Resolution.HI)
				.dependencies(SAMPLED_SOURCE_HI)
				.preview("SCALE_MID")
				.saveToMemory(false);
		// SCALE_HI resizes the HI sample. Its preview names SCALE_MID, the matching stage one tier
		// down. Every later HI stage follows the same preview pattern.
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("SCALE_BC_HI")
				.operation(Operation.FILTER)
				.resolution(Resolution.HI)
				.filter(BrightnessContrastFilter.class.getName())
				.dependencies("SCALE_HI")
				.preview("SCALE_BC_MID")
				.saveToMemory(false);
		// A BrightnessContrastFilter stage. Its contrast and brightness values are not stored
		// here; loadEntity copies them from the page each time the stage is loaded.
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("CROPPED_HI")
				.operation(Operation.RECTIFY)
				.resolution(Resolution.HI)
				.dependencies(SAMPLED_SOURCE_HI)
				.preview("CROPPED_MID")
				.saveToMemory(false);
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("CROPPED_BC_HI")
				.operation(Operation.FILTER)
				.resolution(Resolution.HI)
				.filter(BrightnessContrastFilter.class.getName())
				.dependencies("CROPPED_HI")
				.preview("CROPPED_BC_MID")
				.saveToMemory(false);
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("BINARIZED_HI")
				.operation(Operation.FILTER)
				.resolution(Resolution.HI)
				.filter(BinarizationFilter.class.getName())
				.dependencies("CROPPED_HI", BIN_THRESHOLD_LIGHTMAP)
				.preview("BINARIZED_MID")
				.saveToMemory(false);
		// Takes two inputs: the cropped image and BIN_THRESHOLD_LIGHTMAP. Through the lightmap,
		// this gives it a second path back to CROPPED_HI.
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("RGB_LMC_HI")
				.operation(Operation.FILTER)
				.resolution(Resolution.HI)
				.filter(RGBLMCFilter.class.getName())
				.dependencies("CROPPED_HI", RGB_LMC_LIGHTMAP)
				.preview("RGB_LMC_MID")
				.saveToMemory(false);
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("RGB_LMC_BC_HI")
				.operation(Operation.FILTER)
				.resolution(Resolution.HI)
				.filter(BrightnessContrastFilter.class.getName())
				.dependencies("RGB_LMC_HI")
				.preview("RGB_LMC_BC_MID")
				.saveToMemory(false);
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("RGB_LMC_AUTO_HI")
				.operation(Operation.FILTER)
				.resolution(Resolution.HI)
				.filter(AutolevelColorHistogramFilter.class.getName())
				.dependencies("RGB_LMC_HI")
				.preview("RGB_LMC_AUTO_MID")
				.saveToMemory(false);
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("GRAY_LMC_AUTO_HI")
				.operation(Operation.FILTER)
				.resolution(Resolution.HI)
				.filter(AutolevelColorHistogramFilter.class.getName())
				.dependencies("GRAY_LMC_HI")
				.preview("GRAY_LMC_AUTO_MID")
				.saveToMemory(false);
		// GRAY_LMC_AUTO_HI depends on GRAY_LMC_HI, which is only added a few entries later. This
		// is allowed for the same reason as the lightmaps above.
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("RGB_LMC_AUTO_BC_HI")
				.operation(Operation.FILTER)
				.resolution(Resolution.HI)
				.filter(BrightnessContrastFilter.class.getName())
				.dependencies("RGB_LMC_AUTO_HI")
				.preview("RGB_LMC_AUTO_BC_MID")
				.saveToMemory(false);
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("GRAY_LMC_HI")
				.operation(Operation.FILTER)
				.resolution(Resolution.HI)
				.filter(GrayLMCFilter.class.getName())
				.dependencies("CROPPED_HI", GRAY_LMC_LIGHTMAP)
				.preview("GRAY_LMC_MID")
				.saveToMemory(false);
		// The gray LMC filter reads CROPPED_HI plus the gray lightmap, which itself is derived
		// from CROPPED_MID.
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("GRAY_LMC_BC_HI")
				.operation(Operation.FILTER)
				.resolution(Resolution.HI)
				.filter(BrightnessContrastFilter.class.getName())
				.dependencies("GRAY_LMC_HI")
				.preview("GRAY_LMC_BC_MID")
				.saveToMemory(false);
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("GRAY_LMC_BIN_HI")
				.operation(Operation.FILTER)
				.resolution(Resolution.HI)
				.filter(BinarizationFilter.class.getName())
				.dependencies("GRAY_LMC_HI")
				.preview("GRAY_LMC_BIN_MID")
				.saveToMemory(false);
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("PAYFILTER_HI")
				.operation(Operation.FILTER)
				.resolution(Resolution.HI)
				.filter(PayFilter.class.getName())
				.dependencies("CROPPED_HI")
				.preview("PAYFILTER_MID")
				.saveToMemory(false);
		addDescription(descriptions, descriptionBuilder.build());

		// Medium quality
		descriptionBuilder = new DescriptionBuilder("SCALE_MID")
				.operation(Operation.RESIZE)
				.resolution(Resolution.MID)
				.dependencies(SAMPLED_SOURCE_MID)
				.fallback("SCALE_FAST");
		// The MID tier mirrors the HI tier, reading SAMPLED_SOURCE_MID. Each MID stage names its
		// FAST counterpart as a fallback instead of naming a preview.
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("SCALE_BC_MID")
				.operation(Operation.FILTER)
				.resolution(Resolution.MID)
				.filter(BrightnessContrastFilter.class.getName())
				.dependencies("SCALE_MID")
				.fallback("SCALE_BC_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("CROPPED_MID")
				.operation(Operation.RECTIFY)
				.resolution(Resolution.MID)
				.dependencies(SAMPLED_SOURCE_MID)
				.fallback("CROPPED_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("CROPPED_BC_MID")
				.operation(Operation.FILTER)
				.resolution(Resolution.MID)
				.filter(BrightnessContrastFilter.class.getName())
				.dependencies("CROPPED_MID")
				.saveToDisk(false)
				.fallback("CROPPED_BC_FAST");
		// In the MID tier, only some brightness/contrast stages turn off saving to disk.
		// SCALE_BC_MID, for example, keeps the DEFAULTS value.
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("BINARIZED_MID")
				.operation(Operation.FILTER)
				.resolution(Resolution.MID)
				.filter(BinarizationFilter.class.getName())
				.dependencies("CROPPED_MID", BIN_THRESHOLD_LIGHTMAP)
				.fallback("BINARIZED_FAST");
		// BINARIZED_MID and the two MID LMC stages use the same lightmap stages as their HI
		// versions.
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("RGB_LMC_MID")
				.operation(Operation.FILTER)
				.resolution(Resolution.MID)
				.filter(RGBLMCFilter.class.getName())
				.dependencies("CROPPED_MID", RGB_LMC_LIGHTMAP)
				.fallback("RGB_LMC_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("RGB_LMC_BC_MID")
				.operation(Operation.FILTER)
				.resolution(Resolution.MID)
				.filter(BrightnessContrastFilter.class.getName())
				.dependencies("RGB_LMC_MID")
				.saveToDisk(false)
				.fallback("RGB_LMC_BC_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("RGB_LMC_AUTO_MID")
				.operation(Operation.FILTER)
				.resolution(Resolution.MID)
				.filter(AutolevelColorHistogramFilter.class.getName())
				.dependencies("RGB_LMC_MID")
				.fallback("RGB_LMC_AUTO_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("GRAY_LMC_AUTO_MID")
				.operation(Operation.FILTER)
				.resolution(Resolution.MID)
				.filter(AutolevelColorHistogramFilter.class.getName())
				.dependencies("GRAY_LMC_MID")
				.fallback("GRAY_LMC_AUTO_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("RGB_LMC_AUTO_BC_MID")
				.operation(Operation.FILTER)
				.resolution(Resolution.MID)
				.filter(BrightnessContrastFilter.class.getName())
				.dependencies("RGB_LMC_AUTO_MID")
				.saveToDisk(false)
				.fallback("RGB_LMC_AUTO_BC_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("GRAY_LMC_MID")
				.operation(Operation.FILTER)
				.resolution(Resolution.MID)
				.filter(GrayLMCFilter.class.getName())
				.dependencies("CROPPED_MID", GRAY_LMC_LIGHTMAP)
				.fallback("GRAY_LMC_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("GRAY_LMC_BC_MID")
				.operation(Operation.FILTER)
				.resolution(Resolution.MID)
				.filter(BrightnessContrastFilter.class.getName())
				.dependencies("GRAY_LMC_MID")
				.saveToDisk(false)
				.fallback("GRAY_LMC_BC_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("GRAY_LMC_BIN_MID")
				.operation(Operation.FILTER)
				.resolution(Resolution.MID)
				.filter(BinarizationFilter.class.getName())
				.dependencies("GRAY_LMC_MID")
				.fallback("GRAY_LMC_BIN_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("PAYFILTER_MID")
				.operation(Operation.FILTER)
				.resolution(Resolution.MID)
				.filter(PayFilter.class.getName())
				.dependencies("CROPPED_MID")
				.fallback("PAYFILTER_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		// Low quality
		descriptionBuilder = new DescriptionBuilder("SCALE_SMALL")
				.operation(Operation.RESIZE)
				.resolution(Resolution.SMALL)
				.dependencies(SAMPLED_SOURCE_SMALL)
				.fallback("SCALE_FAST");
		// Most SMALL stages are RESIZE operations on their MID counterparts. The exceptions are
		// SCALE_SMALL, which resizes SAMPLED_SOURCE_SMALL, and CROPPED_SMALL, which resizes
		// CROPPED_MID rather than rectifying again.
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("SCALE_BC_SMALL")
				.operation(Operation.RESIZE)
				.resolution(Resolution.SMALL)
				.dependencies("SCALE_BC_MID")
				.saveToDisk(false)
				.fallback("SCALE_BC_FAST");
		// This stage resizes the already-adjusted SCALE_BC_MID. It is a RESIZE operation and sets
		// no filter, so any brightness or contrast change it shows comes from the MID stage.
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("CROPPED_SMALL")
				.operation(Operation.RESIZE)
				.resolution(Resolution.SMALL)
				.dependencies("CROPPED_MID")
				.fallback("CROPPED_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("CROPPED_BC_SMALL")
				.operation(Operation.RESIZE)
				.resolution(Resolution.SMALL)
				.dependencies("CROPPED_BC_MID")
				.saveToDisk(false)
				.fallback("CROPPED_BC_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("BINARIZED_SMALL")
				.operation(Operation.RESIZE)
				.resolution(Resolution.SMALL)
				.dependencies("BINARIZED_MID")
				.fallback("BINARIZED_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("RGB_LMC_SMALL")
				.operation(Operation.RESIZE)
				.resolution(Resolution.SMALL)
				.dependencies("RGB_LMC_MID")
				.fallback("RGB_LMC_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("RGB_LMC_BC_SMALL")
				.operation(Operation.RESIZE)
				.resolution(Resolution.SMALL)
				.dependencies("RGB_LMC_BC_MID")
				.fallback("RGB_LMC_BC_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("RGB_LMC_AUTO_SMALL")
				.operation(Operation.RESIZE)
				.resolution(Resolution.SMALL)
				.dependencies("RGB_LMC_AUTO_MID")
				.fallback("RGB_LMC_AUTO_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("GRAY_LMC_AUTO_SMALL")
				.operation(Operation.RESIZE)
				.resolution(Resolution.SMALL)
				.dependencies("GRAY_LMC_AUTO_MID")
				.fallback("GRAY_LMC_AUTO_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("RGB_LMC_AUTO_BC_SMALL")
				.operation(Operation.RESIZE)
				.resolution(Resolution.SMALL)
				.dependencies("RGB_LMC_AUTO_BC_MID")
				.saveToDisk(false)
				.fallback("RGB_LMC_AUTO_BC_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("GRAY_LMC_SMALL")
				.operation(Operation.RESIZE)
				.resolution(Resolution.SMALL)
				.dependencies("GRAY_LMC_MID")
				.fallback("GRAY_LMC_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("GRAY_LMC_BC_SMALL")
				.operation(Operation.RESIZE)
				.resolution(Resolution.SMALL)
				.dependencies("GRAY_LMC_BC_MID")
				.saveToDisk(false)
				.fallback("GRAY_LMC_BC_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("GRAY_LMC_BIN_SMALL")
				.operation(Operation.RESIZE)
				.resolution(Resolution.SMALL)
				.dependencies("GRAY_LMC_BIN_MID")
				.fallback("GRAY_LMC_BIN_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("PAYFILTER_SMALL")
				.operation(Operation.RESIZE)
				.resolution(Resolution.SMALL)
				.dependencies("PAYFILTER_MID")
				.fallback("PAYFILTER_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		// Fast
		descriptionBuilder = new DescriptionBuilder("SCALE_FAST")
			.operation(Operation.RESIZE)
			.resolution(Resolution.SMALL)
			.dependencies(SAMPLED_SOURCE_SMALL);
		// The FAST tier sets no preview or fallback. Its filters work only from CROPPED_FAST and
		// SCALE_FAST, both built on SAMPLED_SOURCE_SMALL, so no FAST stage depends on a lightmap.
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("SCALE_BC_FAST")
			.operation(Operation.FILTER)
			.resolution(Resolution.SMALL)
			.filter(BrightnessContrastFilter.class.getName())
			.saveToDisk(false)
			.dependencies("SCALE_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("CROPPED_FAST")
			.operation(Operation.RECTIFY)
			.resolution(Resolution.SMALL)
			.dependencies(SAMPLED_SOURCE_SMALL);
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("CROPPED_BC_FAST")
			.operation(Operation.FILTER)
			.resolution(Resolution.SMALL)
			.filter(BrightnessContrastFilter.class.getName())
			.saveToDisk(false)
			.dependencies("CROPPED_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("BINARIZED_FAST")
			.operation(Operation.FILTER)
			.filter(BinarizationFilter.class.getName())
			.resolution(Resolution.SMALL)
			.dependencies("CROPPED_FAST");
		// Unlike BINARIZED_HI and BINARIZED_MID, this stage has CROPPED_FAST as its only
		// dependency.
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("RGB_LMC_FAST")
			.operation(Operation.FILTER)
			.resolution(Resolution.SMALL)
			.filter(RGBLMCFilter.class.getName())
			.dependencies("CROPPED_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("RGB_LMC_BC_FAST")
			.operation(Operation.FILTER)
			.resolution(Resolution.SMALL)
			.filter(BrightnessContrastFilter.class.getName())
			.saveToDisk(false)
			.dependencies("RGB_LMC_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("RGB_LMC_AUTO_FAST")
			.operation(Operation.FILTER)
			.resolution(Resolution.SMALL)
			.filter(AutolevelColorHistogramFilter.class.getName())
			.dependencies("RGB_LMC_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("GRAY_LMC_AUTO_FAST")
			.operation(Operation.FILTER)
			.resolution(Resolution.SMALL)
			.filter(AutolevelColorHistogramFilter.class.getName())
			.dependencies("GRAY_LMC_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("RGB_LMC_AUTO_BC_FAST")
			.operation(Operation.FILTER)
			.resolution(Resolution.SMALL)
			.filter(BrightnessContrastFilter.class.getName())
			.saveToDisk(false)
			.dependencies("RGB_LMC_AUTO_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("GRAY_LMC_FAST")
				.operation(Operation.FILTER)
				.resolution(Resolution.SMALL)
				.filter(GrayLMCFilter.class.getName())
				.dependencies("CROPPED_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("GRAY_LMC_BC_FAST")
				.operation(Operation.FILTER)
				.resolution(Resolution.SMALL)
				.filter(BrightnessContrastFilter.class.getName())
				.saveToDisk(false)
				.dependencies("GRAY_LMC_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("GRAY_LMC_BIN_FAST")
			.operation(Operation.FILTER)
			.resolution(Resolution.SMALL)
			.filter(BinarizationFilter.class.getName())
			.dependencies("GRAY_LMC_FAST");
		addDescription(descriptions, descriptionBuilder.build());

		descriptionBuilder = new DescriptionBuilder("PAYFILTER_FAST")
			.operation(Operation.FILTER)
			.resolution(Resolution.SMALL)
			.filter(PayFilter.class.getName())
			.dependencies("CROPPED_FAST");
		addDescription(descriptions, descriptionBuilder.build());
	}

	/**
	 * Takes the map key from the description's own ENTITY_NAME_KEY. A null map, a null
	 * description, or a name that fails StringUtils.notEmpty is dropped without any error.
	 */
	private void addDescription(Map<String, Dictionary> pipeline, Dictionary description) {
		if (pipeline == null || description == null) {
			return;
		}

		String entityName = description.getString("ENTITY_NAME_KEY");
		if (StringUtils.notEmpty(entityName)) {
			// A later description with the same name replaces the earlier one without any error.
			pipeline.put(entityName, description);
		}
	}

	/**
	 * Runs checkDependencies for each stage and returns the first exception, or null when every
	 * stage passes. HashMap iteration order decides which error is reported when there are
	 * several.
	 */
	private Exception validatePipeline(Map<String, Dictionary> pipeline) {
		Exception result = null;
		for (Dictionary dictionary : pipeline.values()) {
			String entityName = dictionary.getString("ENTITY_NAME_KEY");
			// Passing null tells checkDependencies to start from this stage's direct dependencies.
			result = checkDependencies(pipeline, entityName, null);
			if (result != null) {
				break;
			}
		}

		return result;
	}

	/**
	 * Walks one stage's dependencies level by level. Each recursive call checks the set of stages
	 * one step further from the root. It reports a cycle if the set contains the root, and reports
	 * a missing stage if a name in the set has no description.
	 */
	private Exception checkDependencies(
			Map<String, Dictionary> pipeline,
			String entityName,
			Set<String> dependenciesToCheck
	) {
		Exception result = null;
		if (dependenciesToCheck == null) {
			// Only the first call builds its set from the root's direct dependencies. Recursive
			// calls pass in the next level instead.
			dependenciesToCheck = new HashSet<>(getDependencies(pipeline, entityName));
		}

		// If the root appears at any level, the root depends on itself through a chain of other
		// stages.
		if (dependenciesToCheck.contains(entityName)) {
			result = new Exception("There is deadlock for entity: " + entityName);
			return result;
		}

		Set<String> subDependencies = new HashSet<>();
		for (String dependency : dependenciesToCheck) {
			// The loop stops at the first unknown name. Dependencies already collected from that
			// level are then ignored.
			if (!pipeline.containsKey(dependency)) {
				result = new Exception("Missing entity description: " + dependency);
				break;
			}

			subDependencies.addAll(getDependencies(pipeline, dependency));
		}

		// Recurses with only the new level. For BINARIZED_HI the levels are {CROPPED_HI,
		// BIN_THRESHOLD_LIGHTMAP}, then {SAMPLED_SOURCE_HI, CROPPED_HI}, then {WAIT_SOURCE,
		// SAMPLED_SOURCE_HI}, then {WAIT_SOURCE}. The next level is empty, so the check returns
		// null.
		if (result == null && subDependencies.size() > 0) {
			result = checkDependencies(pipeline, entityName, subDependencies);
		}

		return result;
	}

	/**
	 * Returns an empty list for an unknown name instead of failing. checkDependencies reports
	 * unknown names separately through containsKey.
	 */
	private List<String> getDependencies(Map<String, Dictionary> pipeline, String entityName) {
		List<String> result = Collections.emptyList();
		Dictionary description = pipeline.get(entityName);
		if (description != null) {
			// Reads DEPENDENCIES_KEY as a raw List, which becomes empty when absent. The elements
			// are then used as String stage names by the callers.
			result = CollectionUtils.emptyIfNull(description.get("DEPENDENCIES_KEY", List.class));
		}

		return result;
	}
}
