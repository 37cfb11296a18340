/*
 * Saves a document as a directory holding description.json plus one JPEG copy of each page's
 * source image, and rebuilds a document from such a directory. Writing walks the pages in order,
 * records each page's editing state and names its image after the page's current index. Reading
 * creates a fresh document through the engine, rebuilds BasePage objects from the JSON and copies
 * each named image to the location the engine assigns that page. Frames, points and sizes become
 * nested objects, and a null one is left out, so the readers treat a missing key as null or fall
 * back to a default.
 */
package com.dalrotia.muc.scan.internal;

import android.graphics.PointF;

import com.dalrotia.muc.scan.api.Document;
import com.dalrotia.muc.scan.api.FilterName;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.framedetection.IntensityTransform;
import com.dalrotia.muc.scan.internal.utils.DiskUtils;
import com.dalrotia.muc.scan.internal.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentSerializer {

    private final Engine engine;
    private DateFormat dateFormat;

    public DocumentSerializer(Engine engine) {
        this.engine = engine;
        // Stores dates to the second, so the milliseconds of the creation date are lost on a round
        // trip; it uses the default locale and time zone, and because SimpleDateFormat keeps
        // mutable state, one serializer should not be used by several threads at once.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    }

    public void serializeDocument(Document document, String documentPath) throws JSONException, IOException {
        File documentDir = new File(documentPath);
        if (!documentDir.exists()) {
            documentDir.mkdirs();
        }

        JSONObject result = new JSONObject();

        result.put("created_date", dateFormat.format(document.getDateOfCreation()));
        // With org.json a null title removes the key, and reading it back then gives an empty
        // string through optString.
        result.put("title", document.getTitle());
        JSONArray pages = serializePages(document, documentDir);
        result.put("pages", pages);

        File file = new File(documentPath , "description.json");
        // A failed image copy throws before this point, so description.json is written only once
        // every page image is in place.
        DiskUtils.stringToFile(file, result.toString());
    }

    public Document deserializeDocument(String documentPath) throws Exception {
        File documentDirectory = new File(documentPath);
        File documentFile = new File(documentDirectory , "description.json");
        String jsonString = DiskUtils.stringFromFile(documentFile);
        JSONObject documentJson = new JSONObject(jsonString);

        // The engine's new document supplies the id, resource and processing manager; only the
        // title, date and pages come from the file.
        Document result = engine.createDocument();
        if (result instanceof BaseDocument) {
            BaseDocument document = (BaseDocument) result;
            document.setTitle(documentJson.optString("title"));
            // A missing date reaches parse as an empty string, and parse then throws
            // ParseException, which aborts the load.
            document.setDateOfCreation(dateFormat.parse(documentJson.optString("created_date")));
            JSONArray pagesJson = documentJson.optJSONArray("pages");
            List<Page> pages = deserializePages(document, pagesJson, documentDirectory);
            document.setPages(pages);
        } else {
            // Any other Document implementation lacks setPages and setDateOfCreation, so the load
            // returns null.
            result = null;
        }
        return result;
    }

    private JSONArray serializePages(Document document, File documentDir) throws JSONException, IOException {
        JSONArray pages = new JSONArray();
        for (int i = 0; i < document.getPagesCount(); i++) {
            Page page = document.getPageByIndex(i);
            JSONObject pageJson = pageToJson(page);
            // Names follow the current order, so the third page becomes p_2.jpg, and reordering
            // pages before a save changes which file each page gets.
            String imageFileName = String.format("p_%d.jpg", i);
            File sourceImageFile = engine.getPageSourceFile(page);
            File imageFile = new File(documentDir , imageFileName);
            // Comparing canonical paths avoids copying a file onto itself when the engine's page
            // source already sits at the target name.
            if (!sourceImageFile.getCanonicalPath().equals(imageFile.getCanonicalPath())) {
                DiskUtils.copy(sourceImageFile, imageFile);
            }
            pageJson.put("source_image", imageFileName);
            pages.put(pageJson);
        }
        return pages;
    }

    private List<Page> deserializePages(BaseDocument document, JSONArray pagesJson, File documentDirectory) throws Exception {
        // A missing pages array loads as a document with no pages.
        int pagesCount = pagesJson != null ? pagesJson.length() : 0;
        List<Page> pages = new ArrayList<>(pagesCount);
        for (int i = 0; i < pagesCount; i++) {
            JSONObject pageJson = pagesJson.getJSONObject(i);
            Page page = jsonToPage(document, pageJson);
            // Unlike the optional fields, a missing source_image throws JSONException.
            String sourceImageName = pageJson.getString("source_image");
            File sourceFile = new File(documentDirectory , sourceImageName);
            File dstFile = engine.getPageSourceFile(page);
            // The image is copied to the path the engine gives the newly built page, which has a
            // new id.
            DiskUtils.copy(sourceFile, dstFile);
            pages.add(page);
        }
        return pages;
    }

    private JSONObject pageToJson(Page page) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("frame", frameToJson(page.getCurrentFrame()));
        // The filter is saved by its numeric code; when the code is absent, reading falls back to
        // code 0.
        result.put("filter_name", page.getFilterName().code);
        result.put("source_size", sizeToJson(page.getSourceSize()));
        // Saved as an angle in degrees, the unit Matrix.postRotate uses; jsonToPage maps it back
        // with Rotation.fromAngle and uses 0 when it is absent.
        result.put("rotation", page.getRotation().getAngle());
        result.put("brightness", page.getBrightness());
        result.put("contrast", page.getContrast());
        // This key is camelCase, unlike the others, and jsonToPage reads it with the same
        // spelling.
        result.put("sourceExifOrientation", page.getSourceExifOrientation());
        return result;
    }

    private Page jsonToPage(BaseDocument document, JSONObject pageJson) throws Exception {
        Frame frame = jsonToFrame(pageJson.optJSONObject("frame"));
        int rotationAngle = pageJson.optInt("rotation", 0);
        Page.Rotation rotation = Page.Rotation.fromAngle(rotationAngle);
        Size sourceSize = jsonToSize(pageJson.optJSONObject("source_size"));
        int sourceExifOrientation = pageJson.optInt("sourceExifOrientation");
        // The defaults of 1.0 match the BasePage constructor when these keys are absent.
        float brightness = (float) pageJson.optDouble("brightness", 1.0);
        float contrast = (float) pageJson.optDouble("contrast", 1.0);
        BasePage result = new BasePage(document, engine, sourceSize, sourceExifOrientation);
        result.setCurrentFrame(frame);
        int filterCode = pageJson.optInt("filter_name");
        result.setFilterName(FilterName.filterNameByCode(filterCode));
        result.setRotation(rotation);
        result.setBrightness(brightness);
        result.setContrast(contrast);
        return result;
    }

    public static JSONObject frameToJson(Frame frame) throws JSONException {
        JSONObject result = null;
        if (frame != null) {
            result = new JSONObject();
            result.put("top_left", pointToJson(frame.getTopLeft()));
            result.put("top_right", pointToJson(frame.getTopRight()));
            result.put("bottom_left", pointToJson(frame.getBottomLeft()));
            result.put("bottom_right", pointToJson(frame.getBottomRight()));
            result.put("score", frame.getScore());
            IntensityTransform transform = frame.getIntensityTransform();
            if (transform != null) {
                // Put as the object itself; jsonToFrame reads it back as a string through
                // IntensityTransform.valueOf.
                result.put("intensity_transform", transform);
            }
        }
        return result;
    }

    public static Frame jsonToFrame(JSONObject json) {
        Frame result = null;
        if (json != null) {
            PointF topLeft      = jsonToPoint(json.optJSONObject("top_left"));
            PointF topRight     = jsonToPoint(json.optJSONObject("top_right"));
            PointF bottomLeft   = jsonToPoint(json.optJSONObject("bottom_left"));
            PointF bottomRight  = jsonToPoint(json.optJSONObject("bottom_right"));

            // optDouble gives NaN for a missing score, and jsonToPoint does the same for missing
            // coordinates.
            float score = (float) json.optDouble("score");
            // The Frame constructor takes bottomRight before bottomLeft, unlike the key order
            // above.
            result = new Frame(topLeft, topRight, bottomRight, bottomLeft, score);

            String transformString = json.optString("intensity_transform");
            if (StringUtils.notEmpty(transformString)) {
                IntensityTransform transform = IntensityTransform.valueOf(transformString);
                result.setIntensityTransform(transform);
            }
        }
        return result;
    }

    private static JSONObject pointToJson(PointF corner) throws JSONException {
        JSONObject result = null;
        // A null corner returns null, and putting null removes the key, so the reader gets a null
        // point back.
        if (corner != null) {
            result = new JSONObject();
            result.put("x", corner.x);
            result.put("y", corner.y);
        }
        return result;
    }

    private static PointF jsonToPoint(JSONObject json) {
        PointF result = null;
        if (json != null) {
            float x = (float) json.optDouble("x");
            float y = (float) json.optDouble("y");
            result = new PointF(x, y);
        }
        return result;
    }

    private JSONObject sizeToJson(Size sourceSize) throws JSONException {
        JSONObject result = null;
        if (sourceSize != null) {
            result = new JSONObject();
            result.put("width", sourceSize.getWidth());
            result.put("height", sourceSize.getHeight());
        }
        return result;
    }

    private Size jsonToSize(JSONObject json) throws JSONException {
        Size result = null;
        if (json != null) {
            // getInt throws when width or height is missing, whereas a missing source_size object
            // gives a null size.
            int width = json.getInt("width");
            int height = json.getInt("height");
            result = new Size(width, height);
        }
        return result;
    }
}
