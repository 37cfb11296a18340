/*
 * Models a four-cornered document frame in the preview and keeps a homography from a unit square
 * onto that frame. It updates that mapping only while the corner shape passes a triangle-area
 * plausibility test. The constructor sets reference sizes and inset default corners through
 * setupTrafos. A drag is handled by handleTouchBeganWithPoint, which picks the nearest quadrant's
 * corner, and then handleTouchMovedWithPoint, which shifts that corner and undoes the shift when
 * the shape becomes implausible. calcRotationTrafoPrev and the calcNewZoom methods produce
 * rotation and refit matrices, which getRotatedPhotoMatrix and getRotatedFrameMatrix blend by
 * animation weights. getGPUImageMatrix and getFrameSize derive a rectifying matrix and a paper
 * size from the corners.
 */
package com.dalrotia.muc.scan.internal.deprecated.livescanner;

import android.graphics.Matrix;

/**
 * Ein Objekte der LSFrame-Klasse beschreibt einen 4-ecken Frame in dem sich das Dokument
 * befindet. Dieser Frame kann wieder mit einer Homographie auf ein Einheitsquadrat abgebildet
 * werden.
 */
public class LSFrame {
    public static final int CORNERS_COUNT = 4;

    /**
     * Corner vectors are changed in place by add, sub and resetWithGeradenKombi, so every holder
     * of one of these references sees the change; getCorner numbers them 1 TR, 2 TL, 3 BL, 4 BR.
     */
    LSVec2 cornerTopRight;
    LSVec2 cornerTopLeft;
    LSVec2 cornerBottomLeft;
    LSVec2 cornerBottomRight;
    /**
     * 0 until a touch begins, then 1 to 4 in getCorner numbering; any other value makes a drag
     * move nothing.
     */
    int currentCornerNumber;
    /**
     * Touch point of the last accepted drag step, in frame coordinates (after undoing zoom and
     * rotation); the next move measures its step from here.
     */
    LSVec2 lastTouchPoint;

    // Homographie-Matrizen
    LSMat3 frameTrafo;
    /**
     * Axis scale from referenceFotoSize to frameReferenceSize, set in setupTrafos and applied
     * before rotation and zoom in getRotatedPhotoMatrix.
     */
    LSMat3 photoScaleTrafo;
    /**
     * Preview rotation about the scaled preview centre, rebuilt by calcRotationTrafoPrev; touches
     * are mapped back through it and the zoom before corners are moved.
     */
    LSMat3 rotationTrafo;
    /**
     * Within this class only the constructors set it, to the identity by default; it is the zoom
     * used whenever both animation weights are zero.
     */
    public LSMat3 zoomTrafo;
    /**
     * Target zooms that the getRotated methods blend toward; the calcNewZoom methods fill them.
     */
    public LSMat3 newZoomTrafoAfterCornerMovement;
    public LSMat3 newZoomTrafoAfterRotation;

    Matrix frameMatrix;
    Matrix photoMatrix;

    // Hilfsgroessen
    LSVec2 normFotoSize;
    /**
     * Photo size that photoScaleTrafo scales from; with frameReferenceSize it gives the factors in
     * setupTrafos.
     */
    LSVec2 referenceFotoSize;
    LSVec2 frameReferenceSize;
    /**
     * 320 units wide with previewSize's aspect; only updatePreviewSize gives it a real size, and
     * the rotation and zoom methods read it.
     */
    LSVec2 scaledPreviewSize;
    LSVec2 previewSize;

    LSPageOrientation orientation;

    /**
     * Four page orientations in 90° steps, cycled by rotateBy90Degrees.
     */
    public enum LSPageOrientation {
        LSPageOrientation0, LSPageOrientation90, LSPageOrientation180, LSPageOrientation270
    }

    /**
     * Places the corners as an inset rectangle inside normFotoSize, builds photoScaleTrafo and
     * refreshes frameTrafo. normFotoSize, frameReferenceSize and referenceFotoSize must already be
     * set.
     */
    public void setupTrafos() {
        float randVert = 40;
        // Insets are 36 horizontally and 40 vertically; with the default 320x427 this gives TL
        // (36,40), TR (284,40), BL (36,387), BR (284,387).
        float randHor = (float) (2 * 16 + 4);

        cornerTopRight = new LSVec2(normFotoSize.x - randHor, 0 + randVert);
        cornerTopLeft = new LSVec2(0 + randHor, 0 + randVert);
        cornerBottomLeft = new LSVec2(0 + randHor, normFotoSize.y - randVert);
        cornerBottomRight = new LSVec2(normFotoSize.x - randHor, normFotoSize.y - randVert);

        // Defaults give 320/1080 ≈ 0.2963 in x and 427/1440 ≈ 0.2965 in y.
        float scaleFaktorX = frameReferenceSize.x / referenceFotoSize.x;
        float scaleFaktorY = frameReferenceSize.y / referenceFotoSize.y;

        LSMat3 Trafo = new LSMat3(scaleFaktorX, 0, 0, 0, scaleFaktorY, 0, 0, 0, 1);
        photoScaleTrafo = Trafo;
        // The validity result is ignored; if the inset rectangle were rejected, frameTrafo would
        // keep its previous matrix.
        frameTransformUpdate();
    }

    /**
     * Keeps the aspect ratio at a fixed width of 320; for 540x785 the scaled size is 320 x
     * 785*320/540 ≈ 465.19. A zero x gives a float division by zero.
     */
    public void updatePreviewSize(LSVec2 newPreviewSize) {
        previewSize = newPreviewSize;
        scaledPreviewSize = new LSVec2(320, newPreviewSize.y * 320 / newPreviewSize.x);
    }

    // Copy-Konstruktor
    public LSFrame(LSFrame autoFrame) {
        // Each field is rebuilt through its type's constructor taking the source value; the enum
        // orientation is assigned directly.
        cornerTopRight = new LSVec2(autoFrame.cornerTopRight);
        cornerTopLeft = new LSVec2(autoFrame.cornerTopLeft);
        cornerBottomLeft = new LSVec2(autoFrame.cornerBottomLeft);
        cornerBottomRight = new LSVec2(autoFrame.cornerBottomRight);
        currentCornerNumber = autoFrame.currentCornerNumber;
        lastTouchPoint = new LSVec2(autoFrame.lastTouchPoint);
        frameTrafo = new LSMat3(autoFrame.frameTrafo);
        photoScaleTrafo = new LSMat3(autoFrame.photoScaleTrafo);
        rotationTrafo = new LSMat3(autoFrame.rotationTrafo);
        zoomTrafo = new LSMat3(autoFrame.zoomTrafo);
        newZoomTrafoAfterCornerMovement = new LSMat3(autoFrame.newZoomTrafoAfterCornerMovement);
        newZoomTrafoAfterRotation = new LSMat3(autoFrame.newZoomTrafoAfterRotation);
        frameMatrix = new Matrix(autoFrame.frameMatrix);
        photoMatrix = new Matrix(autoFrame.photoMatrix);
        normFotoSize = new LSVec2(autoFrame.normFotoSize);
        referenceFotoSize = new LSVec2(autoFrame.referenceFotoSize);
        frameReferenceSize = new LSVec2(autoFrame.frameReferenceSize);
        scaledPreviewSize = new LSVec2(autoFrame.scaledPreviewSize);
        previewSize = new LSVec2(autoFrame.previewSize);
        orientation = autoFrame.orientation;
    }

    /**
     * Default-Konstruktor mit Standard-Setup.
     */
    public LSFrame() {
        cornerTopRight = new LSVec2();
        cornerTopLeft = new LSVec2();
        cornerBottomLeft = new LSVec2();
        cornerBottomRight = new LSVec2();
        currentCornerNumber = 0;
        lastTouchPoint = new LSVec2();
        frameTrafo = new LSMat3();
        photoScaleTrafo = new LSMat3();
        rotationTrafo = new LSMat3();
        zoomTrafo = new LSMat3();
        newZoomTrafoAfterCornerMovement = new LSMat3();
        newZoomTrafoAfterRotation = new LSMat3();
        frameMatrix = new Matrix();
        photoMatrix = new Matrix();
        normFotoSize = new LSVec2();
        referenceFotoSize = new LSVec2();
        frameReferenceSize = new LSVec2();
        scaledPreviewSize = new LSVec2();
        previewSize = new LSVec2();
        orientation = LSPageOrientation.LSPageOrientation0;

        //Default Setup
        normFotoSize = new LSVec2(320, 427);
        // The size defaults replace the placeholders above; the zero-filled identity matrices are
        // set before setupTrafos runs. setupTrafos must come last because it reads these sizes.
        // The constructor does not call updatePreviewSize.
        referenceFotoSize = new LSVec2(1080, 1440);
        frameReferenceSize = new LSVec2(320, 427);
        previewSize = new LSVec2(540, 785);
        orientation = LSPageOrientation.LSPageOrientation0;

        zoomTrafo = new LSMat3(1, 0, 0, 0, 1, 0, 0, 0, 1);
        newZoomTrafoAfterCornerMovement = new LSMat3(1, 0, 0, 0, 1, 0, 0, 0, 1);
        newZoomTrafoAfterRotation = new LSMat3(1, 0, 0, 0, 1, 0, 0, 0, 1);
        rotationTrafo = new LSMat3(1, 0, 0, 0, 1, 0, 0, 0, 1);

        setupTrafos();
    }

    /**
     * Advances the orientation by one 90° step; four calls return to the start, which
     * calcNewZoomTrafoAfterRotation relies on to restore the orientation.
     */
    public void rotateBy90Degrees() {
        switch (orientation) {
            case LSPageOrientation0:
                orientation = LSPageOrientation.LSPageOrientation90;
                break;
            case LSPageOrientation90:
                orientation = LSPageOrientation.LSPageOrientation180;
                break;
            case LSPageOrientation180:
                orientation = LSPageOrientation.LSPageOrientation270;
                break;
            case LSPageOrientation270:
                orientation = LSPageOrientation.LSPageOrientation0;
                break;
            default:
                orientation = LSPageOrientation.LSPageOrientation0;
        }
    }

    /**
     * Setzt die Frame-Ecken neu mit Hilfe einer Geradenkombination von 4 Geraden.
     * @param GeradenKombi
     * container aller 8 Koeffizienten der 4 beschreibenden Geraden
     */
    public void resetWithGeradenKombi(float[] GeradenKombi) {
        // The returned array holds x,y pairs in the order BL, BR, TR, TL; getGPUImageMatrix and
        // getFrameSize pack corners in the same order.
        float[] Ecken = LSFunctions.getLSFrameCorners(GeradenKombi);
        cornerBottomLeft.x = Ecken[0];
        cornerBottomLeft.y = Ecken[1];
        cornerBottomRight.x = Ecken[2];
        cornerBottomRight.y = Ecken[3];
        cornerTopRight.x = Ecken[4];
        cornerTopRight.y = Ecken[5];
        cornerTopLeft.x = Ecken[6];
        cornerTopLeft.y = Ecken[7];

        // The corners stay as set even when validation fails; only frameTrafo keeps its old value.
        frameTransformUpdate();
    }


    /**
     * Setzt die Frame-Ecken neu mit Hilfe von 4 Punkt-Objekten.
     *
     * @param TR
     * rechte obere Ecke
     * @param TL
     * linke obere Ecke
     * @param BL
     * linke untere Ecke
     * @param BR
     * rechte untere Ecke
     */
    public void resetWithCorners(LSVec2 TR, LSVec2 TL, LSVec2 BL, LSVec2 BR) {
        // Stores the caller's vectors themselves, so later drags that add to or subtract from
        // these corners also change the caller's objects.
        cornerTopRight = TR;
        cornerTopLeft = TL;
        cornerBottomLeft = BL;
        cornerBottomRight = BR;

        frameTransformUpdate();
    }

    /**
     * Berechnet die Homographie vom Einheitsquadrat (Hom-Koordinaten [x,y,1] mit Werten in [0,1],
     * [1/2, 1/2, 1] mittig) auf den Frame. indexShift verschiebt die Zuordnung der Ecken zyklisch.
     */
    public LSMat3 calcTrafoUnitSqToFrame(int indexShift, int vorTrafo) {
        LSVec2 TR = getCornerTopRight();
        LSVec2 TL = getCornerTopLeft();
        LSVec2 BL = getCornerBottomLeft();
        LSVec2 BR = getCornerBottomRight();

        LSVec2 shiftTR = TR;
        LSVec2 shiftTL = TL;
        LSVec2 shiftBL = BL;
        LSVec2 shiftBR = BR;

        // Each shift step moves every slot one corner further round: shift 1 feeds TL into the TR
        // slot, BL into TL and so on, and shift 2 swaps opposite corners. Any value other than 1
        // to 3 means no shift.
        if (indexShift == 1) {
            shiftTR = TL;
            shiftTL = BL;
            shiftBL = BR;
            shiftBR = TR;
        } else if (indexShift == 2) {
            shiftTR = BL;
            shiftTL = BR;
            shiftBL = TR;
            shiftBR = TL;
        } else if (indexShift == 3) {
            shiftTR = BR;
            shiftTL = TR;
            shiftBL = TL;
            shiftBR = BL;
        }

        // Berechne Rohtransformation.
        LSMat3 H = LSMat3.getHbyRef(shiftTR, shiftTL, shiftBL, shiftBR, 1, 1);

        // Multiplied on the right, this translation by (-0.5, -0.5) acts on the input point before
        // H, so unit-square input (0.5, 0.5) reaches H as (0, 0).
        LSMat3 vorTrafoKompakt = new LSMat3(1f, 0f, -0.5f, 0f, 1f, -0.5f, 0f, 0f, 1f);

        LSMat3 result = LSMat3.getMatMatProduct(H, vorTrafoKompakt);
        LSMat3 nachTrafo = new LSMat3(1f, 0f, 0f, 0f, 1f, 0f * (previewSize.y - (previewSize.x * 4f / 3f)) / 2f, 0f, 0f, 1f);

        result = LSMat3.getMatMatProduct(nachTrafo, result);

        return result;
    }

    /**
     * Averages the two opposite edge lengths per axis; the default inset corners give width
     * (248+248)/2 = 248 and height (347+347)/2 = 347.
     */
    public LSVec2 calcRawEstFrameSize() {
        LSVec2 TR = getCornerTopRight();
        LSVec2 TL = getCornerTopLeft();
        LSVec2 BL = getCornerBottomLeft();
        LSVec2 BR = getCornerBottomRight();

        float hoehe1 = LSVec2.getDist(TR, BR);
        float hoehe2 = LSVec2.getDist(TL, BL);
        float breite1 = LSVec2.getDist(TR, TL);
        float breite2 = LSVec2.getDist(BR, BL);

        LSVec2 result = new LSVec2((breite1 + breite2) / 2, (hoehe1 + hoehe2) / 2);
        return result;
    }

    /**
     * Handlet das erste Ereignis, wenn der User eine Ecke anfasst.
     * Bestimmt, welche Ecke verschoben wird.
     *
     * @param point
     * letzter Touch-Punkt
     * @return
     * errechnete CornerNumber der aktuell verschobenen Ecke
     */
    public int handleTouchBeganWithPoint(LSVec2 point) {
        // The caller's vector is overwritten in place with its position in frame coordinates, by
        // the inverse of zoom after rotation.
        point.assignHomMat3TimesSelf(LSMat3.getInvOfMat(LSMat3.getMatMatProduct(zoomTrafo, rotationTrafo)));

        // Image of the unit-square centre under the unshifted homography, used as the frame's
        // centre.
        LSMat3 noShiftTrafo = calcTrafoUnitSqToFrame(0, 0);
        LSVec2 midPoint = new LSVec2(0.5f, 0.5f);
        midPoint.assignHomMat3TimesSelf(noShiftTrafo);

        LSVec2 varPoint = new LSVec2();
        // Blends the touch with the frame centre at weight 0.95 so that the quadrant test below is
        // made on a point lying between the two.
        varPoint = LSVec2.getConvexCombination(midPoint, point, 0.95f);

        LSMat3 invNoShiftTrafo = LSMat3.getInvOfMat(noShiftTrafo);
        varPoint.assignHomMat3TimesSelf(invNoShiftTrafo);
        // Back in unit-square coordinates, the quadrant picks the corner: x < 0.5 chooses TR (y <
        // 0.5) or BR, otherwise TL (y < 0.5) or BL, matching getCorner's numbers.
        if (varPoint.x < 0.5f) {
            if (varPoint.y < 0.5f) {
                currentCornerNumber = 1;
                // TR
            } else {
                currentCornerNumber = 4;
                // BR
            }
        } else {
            if (varPoint.y < 0.5f) {
                currentCornerNumber = 2;
                // TL
            } else {
                currentCornerNumber = 3;
                // BL
            }
        }
        // Keeps a reference to the caller's transformed vector, so each later touch should come as
        // a separate vector object.
        lastTouchPoint = point;

        return currentCornerNumber;
    }

    /**
     * Handlet das 2 Ereignis. Wird das Ereignis gerufen wenn ein korrektes drag stattgefunden
     * hat (also korrekt eine Ecke verschoben wurde). Passt die Ecken weiter auch im Hinblick
     * danach ob die Transformation gueltig ist oder nicht.
     *
     * @param pointPar
     * letzter Touch-Punkt
     */
    public void handleTouchMovedWithPoint(LSVec2 pointPar) {
        LSVec2 point = pointPar;
        // Like handleTouchBeganWithPoint, this changes the caller's vector in place into frame
        // coordinates.
        point.assignHomMat3TimesSelf(LSMat3.getInvOfMat(LSMat3.getMatMatProduct(zoomTrafo, rotationTrafo)));

        LSVec2 diff = LSVec2.getDiff(point, lastTouchPoint);
        // The corner follows only 75% of the finger's travel; a 20-unit move shifts the corner by
        // 15.
        diff.multWithScalar(0.75f);

        if (currentCornerNumber == 1) { // TR
            cornerTopRight.add(diff);
        }
        if (currentCornerNumber == 2) { // TL
            cornerTopLeft.add(diff);
        }

        if (currentCornerNumber == 3) { // BL
            cornerBottomLeft.add(diff);
        }
        if (currentCornerNumber == 4) { // BR
            cornerBottomRight.add(diff);
        }

        // If the moved shape fails validation, the same diff is subtracted again and
        // lastTouchPoint stays put. The next step is then measured from the last accepted touch.
        boolean trafoUpdatedValid = frameTransformUpdate();

        if (trafoUpdatedValid) {
            lastTouchPoint = point;
        } else { // trafoUpdatedValid == false => Transformation wird zurueckgesetzt
            if (currentCornerNumber == 1) { // TR
                cornerTopRight.sub(diff);
            }
            if (currentCornerNumber == 2) { // TL
                cornerTopLeft.sub(diff);
            }

            if (currentCornerNumber == 3) { // BL
                cornerBottomLeft.sub(diff);
            }
            if (currentCornerNumber == 4) { // BR
                cornerBottomRight.sub(diff);
            }
        }
    }

    /**
     * Validiert die Transformation auf Plausibilitaet.
     *
     * @param trafo
     * @return
     * ja/nein.
     */
    public boolean frameTransformIsValid(LSMat3 trafo) {
        LSVec2 TR = getCornerTopRight();
        LSVec2 TL = getCornerTopLeft();
        LSVec2 BL = getCornerBottomLeft();
        LSVec2 BR = getCornerBottomRight();

        // Each triangle uses three consecutive corners. For a convex quadrilateral all four signed
        // areas share one sign, and a rectangle gives four equal areas.
        float a1 = LSVec2.triangleAreaSigned(BL, BR, TR);
        float a2 = LSVec2.triangleAreaSigned(BR, TR, TL);
        float a3 = LSVec2.triangleAreaSigned(TR, TL, BL);
        float a4 = LSVec2.triangleAreaSigned(TL, BL, BR);
        float maxA = Math.max(Math.max(a1, a2), Math.max(a3, a4));
        float minA = Math.min(Math.min(a1, a2), Math.min(a3, a4));
        // A ratio of 0.06 or less rejects the shape. A negative minimum (a dented or crossed
        // frame) makes the ratio negative, and four zero areas give NaN, which also compares
        // false.
        float test = minA / maxA;

        return (test > 0.06);
    }

    /**
     * Updatet die Frame-Transformation und validiert diese.
     *
     * @return
     * Transformation valide?
     */
    public boolean frameTransformUpdate() {
        // Shift 2 assigns opposite corners, so the unit square's top right maps to the frame's
        // bottom left and so on.
        LSMat3 newFrameTrafo = calcTrafoUnitSqToFrame(2, 0);
        float hochskalierung = 480f;
        // scaleMat is applied to the input first: x becomes x/480 - 1/32 and y becomes 1 + 1/32 -
        // y/480; for example (240, 240) goes to (0.46875, 0.53125).
        LSMat3 scaleMat = new LSMat3(1f / hochskalierung, 0, -1f / 32f, 0,
                -1f / hochskalierung, 1 + 1f / 32f, 0, 0, 1);

        newFrameTrafo = LSMat3.getMatMatProduct(newFrameTrafo, scaleMat);
        newFrameTrafo.normalizeHomMat();

        boolean isValid = frameTransformIsValid(newFrameTrafo);
        // frameTrafo is replaced only when the corners pass the area test, so a rejected drag
        // leaves the last good mapping in place.
        if (isValid) {
            frameTrafo = newFrameTrafo;
            return true;
        }
        return false;
    }


    /**
     * Liefert Rotations-Matrix abhaengig von weight und der orientation im Bezug auf vorhandene Groesse.
     *
     * @param weight der Wert local in [0,1]
     */
    public void calcRotationTrafoPrev(float weight) {
        float rotAngleLocal = 0;
        float scaleFactLocal = 1;
        // Ending at 2π instead of 0 lets the linear blend from 270° run forward by 90° instead of
        // sweeping back 270°.
        float endRotAngleLocal = (float) Math.PI * 2f; // == 0°
        float endScaleFactLocal = 1;
        // For any non-zero preview size this reduces to 3/4; it is the scale used in the 90° and
        // 270° states.
        float landscapeScaleFact = (scaledPreviewSize.x / scaledPreviewSize.y)* (scaledPreviewSize.y / (scaledPreviewSize.x * 4f / 3f));


        switch (orientation) {
            case LSPageOrientation0:
                rotAngleLocal = (float) Math.PI * 3f / 2f; // == 270°
                scaleFactLocal = landscapeScaleFact;
                endRotAngleLocal = (float) Math.PI * 2f; // == 0°
                endScaleFactLocal = 1;
                break;
            case LSPageOrientation90:
                rotAngleLocal = 0;
                scaleFactLocal = 1;
                endRotAngleLocal = (float) Math.PI * 1 / 2f; // == 90°
                endScaleFactLocal = landscapeScaleFact;
                break;
            case LSPageOrientation180:
                rotAngleLocal = (float) Math.PI * 1 / 2f; // == 90°
                scaleFactLocal = landscapeScaleFact;
                endRotAngleLocal = (float) Math.PI * 2f / 2f; // == 180°
                endScaleFactLocal = 1;
                break;
            case LSPageOrientation270:
                rotAngleLocal = (float) Math.PI * 2f / 2f; // == 180°
                scaleFactLocal = 1;
                endRotAngleLocal = (float) Math.PI * 3f / 2f; // == 270°
                endScaleFactLocal = landscapeScaleFact;
                break;
            default:
                rotAngleLocal = (float) Math.PI * 3f / 2f; // == 270°
                scaleFactLocal = landscapeScaleFact;
                endRotAngleLocal = (float) Math.PI * 2f; // == 0°
                endScaleFactLocal = 1;
                break;
        }
        // Weight 0 gives the previous orientation's state and weight 1 the current one; for
        // orientation 0 at weight 0.5 the angle is 315° and the scale 0.875.
        rotAngleLocal = (1 - weight) * rotAngleLocal + weight * endRotAngleLocal;
        scaleFactLocal = (1 - weight) * scaleFactLocal + weight * endScaleFactLocal;

        // The result is translationMat2 * rotation-scale * translationMat, so rotation and scaling
        // happen about the centre of scaledPreviewSize, for example (160, 232.6) at 320x465.19.
        LSMat3 translationMat = new LSMat3(1, 0, -scaledPreviewSize.x / 2f, 0, 1, -scaledPreviewSize.y / 2f, 0, 0, 1);

        LSMat3 mat = new LSMat3(scaleFactLocal * (float) Math.cos(-rotAngleLocal), -scaleFactLocal * (float) Math.sin(-rotAngleLocal), 0,
                (float) Math.sin(-rotAngleLocal) * scaleFactLocal, (float) Math.cos(-rotAngleLocal) * scaleFactLocal, 0,
                0, 0, 1);

        LSMat3 translationMat2 = new LSMat3(1, 0, scaledPreviewSize.x / 2f, 0, 1, scaledPreviewSize.y / 2f, 0, 0, 1);

        mat = LSMat3.getMatMatProduct(mat, translationMat);
        mat = LSMat3.getMatMatProduct(translationMat2, mat);

        rotationTrafo = mat;
    }


    /**
     * Berechnet die Zoom-Transformation, die die gemeinsame Bounding-Box der rotierten Ecken
     * aller drei Frames mittig im Preview abbildet, mit insgesamt 2/10 der Breite als Rand.
     * Das Ergebnis wird allen drei Frames zugewiesen.
     */
    public static void calcNewZoomTrafoAfterCornerMovement(LSFrame testi5, LSFrame testi6, LSFrame testi7) {
        // Each frame's corners are copied before the frame's own rotationTrafo is applied, so no
        // frame's corners change; only the three bounding boxes are kept.
        LSVec2 TR1 = new LSVec2(testi5.cornerTopRight);
        LSVec2 TL1 = new LSVec2(testi5.cornerTopLeft);
        LSVec2 BL1 = new LSVec2(testi5.cornerBottomLeft);
        LSVec2 BR1 = new LSVec2(testi5.cornerBottomRight);

        TR1.assignHomMat3TimesSelf(testi5.rotationTrafo);
        TL1.assignHomMat3TimesSelf(testi5.rotationTrafo);
        BL1.assignHomMat3TimesSelf(testi5.rotationTrafo);
        BR1.assignHomMat3TimesSelf(testi5.rotationTrafo);

        float xMax1 = Math.max(Math.max(TR1.x, TL1.x), Math.max(BL1.x, BR1.x));
        float xMin1 = Math.min(Math.min(TR1.x, TL1.x), Math.min(BL1.x, BR1.x));
        float yMax1 = Math.max(Math.max(TR1.y, TL1.y), Math.max(BL1.y, BR1.y));
        float yMin1 = Math.min(Math.min(TR1.y, TL1.y), Math.min(BL1.y, BR1.y));


        LSVec2 TR2 = new LSVec2(testi6.cornerTopRight);
        LSVec2 TL2 = new LSVec2(testi6.cornerTopLeft);
        LSVec2 BL2 = new LSVec2(testi6.cornerBottomLeft);
        LSVec2 BR2 = new LSVec2(testi6.cornerBottomRight);

        TR2.assignHomMat3TimesSelf(testi6.rotationTrafo);
        TL2.assignHomMat3TimesSelf(testi6.rotationTrafo);
        BL2.assignHomMat3TimesSelf(testi6.rotationTrafo);
        BR2.assignHomMat3TimesSelf(testi6.rotationTrafo);

        float xMax2 = Math.max(Math.max(TR2.x, TL2.x), Math.max(BL2.x, BR2.x));
        float xMin2 = Math.min(Math.min(TR2.x, TL2.x), Math.min(BL2.x, BR2.x));
        float yMax2 = Math.max(Math.max(TR2.y, TL2.y), Math.max(BL2.y, BR2.y));
        float yMin2 = Math.min(Math.min(TR2.y, TL2.y), Math.min(BL2.y, BR2.y));


        LSVec2 TR3 = new LSVec2(testi7.cornerTopRight);
        LSVec2 TL3 = new LSVec2(testi7.cornerTopLeft);
        LSVec2 BL3 = new LSVec2(testi7.cornerBottomLeft);
        LSVec2 BR3 = new LSVec2(testi7.cornerBottomRight);

        TR3.assignHomMat3TimesSelf(testi7.rotationTrafo);
        TL3.assignHomMat3TimesSelf(testi7.rotationTrafo);
        BL3.assignHomMat3TimesSelf(testi7.rotationTrafo);
        BR3.assignHomMat3TimesSelf(testi7.rotationTrafo);

        float xMax3 = Math.max(Math.max(TR3.x, TL3.x), Math.max(BL3.x, BR3.x));
        float xMin3 = Math.min(Math.min(TR3.x, TL3.x), Math.min(BL3.x, BR3.x));
        float yMax3 = Math.max(Math.max(TR3.y, TL3.y), Math.max(BL3.y, BR3.y));
        float yMin3 = Math.min(Math.min(TR3.y, TL3.y), Math.min(BL3.y, BR3.y));
        // Berechne Zentrierung und skaliere die Formen so, dass sie mittig sind.


        float xMax = Math.max(xMax1, Math.max(xMax2, xMax3));
        // Union of the three boxes; all preview sizes below are read from testi5 alone.
        float xMin = Math.min(xMin1, Math.min(xMin2, xMin3));
        float yMax = Math.max(yMax1, Math.max(yMax2, yMax3));
        float yMin = Math.min(yMin1, Math.min(yMin2, yMin3));

        float xBreite = xMax - xMin;
        float yBreite = yMax - yMin;
        float xMitte = xMin + xBreite / 2f;
        float yMitte = yMin + yBreite / 2f;

        float transX = testi5.scaledPreviewSize.x / 2 - xMitte;
        float transY = testi5.scaledPreviewSize.y / 2 - yMitte;

        // One uniform scale is chosen: fit the width into 80% of the scaled width, and if the
        // height then overflows, fit the height instead. For a 248x347 box in 320x465.19: 256/248
        // ≈ 1.032, and 347*1.032 ≈ 358 stays under 401.19, so the width fit is kept.
        float abstand = testi5.scaledPreviewSize.x * 0.2f;
        float skalierX = (testi5.scaledPreviewSize.x - abstand) / xBreite;
        if (yBreite * skalierX > testi5.scaledPreviewSize.y - abstand) {
            skalierX = (testi5.scaledPreviewSize.y - abstand) / yBreite;
        }
        float skalierY = skalierX;

        LSMat3 trans1Trafo = new LSMat3(1, 0, transX, 0, 1, transY, 0, 0, 1);
        LSMat3 trans2Trafo = new LSMat3(1, 0, -testi5.scaledPreviewSize.x / 2, 0, 1, -testi5.scaledPreviewSize.y / 2, 0, 0, 1);
        LSMat3 scaleTrafo = new LSMat3(skalierX, 0, 0, 0, skalierY, 0, 0, 0, 1);
        LSMat3 trans3Trafo = new LSMat3(1, 0, testi5.scaledPreviewSize.x / 2, 0, 1, testi5.scaledPreviewSize.y / 2, 0, 0, 1);

        // Converts from the 320-wide working space to the full preview, e.g. 540/320 = 1.6875 in
        // both axes for 540x785.
        float skalierX2 = testi5.previewSize.x / testi5.scaledPreviewSize.x;
        float skalierY2 = testi5.previewSize.y / testi5.scaledPreviewSize.y;

        LSMat3 scaleTrafo2 = new LSMat3(skalierX2, 0, 0, 0, skalierY2, 0, 0, 0, 1);

        LSMat3 resultMat = new LSMat3();
        // The box centre moves to the preview centre, the centre moves to the origin, the uniform
        // scale applies, the centre moves back, and then scaling to the full preview size follows.
        resultMat = LSMat3.getMatMatProduct(trans2Trafo, trans1Trafo);
        resultMat = LSMat3.getMatMatProduct(scaleTrafo, resultMat);
        resultMat = LSMat3.getMatMatProduct(trans3Trafo, resultMat);
        resultMat = LSMat3.getMatMatProduct(scaleTrafo2, resultMat);

        // All three frames receive the same matrix object, so changing it in place through one
        // frame also changes the others.
        testi5.newZoomTrafoAfterCornerMovement = resultMat;
        testi6.newZoomTrafoAfterCornerMovement = resultMat;
        testi7.newZoomTrafoAfterCornerMovement = resultMat;
    }

    /**
     * Same bounding-box fit as the static version, for this frame alone, stored in this frame's
     * newZoomTrafoAfterCornerMovement.
     */
    public void calcNewZoomTrafoAfterCornerMovement() {
        LSVec2 TR = new LSVec2(cornerTopRight);
        LSVec2 TL = new LSVec2(cornerTopLeft);
        LSVec2 BL = new LSVec2(cornerBottomLeft);
        LSVec2 BR = new LSVec2(cornerBottomRight);

        TR.assignHomMat3TimesSelf(rotationTrafo);
        TL.assignHomMat3TimesSelf(rotationTrafo);
        BL.assignHomMat3TimesSelf(rotationTrafo);
        BR.assignHomMat3TimesSelf(rotationTrafo);

        float xMax = Math.max(Math.max(TR.x, TL.x), Math.max(BL.x, BR.x));
        float xMin = Math.min(Math.min(TR.x, TL.x), Math.min(BL.x, BR.x));
        float yMax = Math.max(Math.max(TR.y, TL.y), Math.max(BL.y, BR.y));
        float yMin = Math.min(Math.min(TR.y, TL.y), Math.min(BL.y, BR.y));

        // Berechne Zentrierung und skaliere die Formen so, dass sie mittig sind.
        float xBreite = xMax - xMin;
        float yBreite = yMax - yMin;
        float xMitte = xMin + xBreite / 2f;
        float yMitte = yMin + yBreite / 2f;

        float transX = scaledPreviewSize.x / 2 - xMitte;
        float transY = scaledPreviewSize.y / 2 - yMitte;

        float abstand = scaledPreviewSize.x * 0.2f;
        float skalierX = (scaledPreviewSize.x - abstand) / xBreite;
        if (yBreite * skalierX > scaledPreviewSize.y - abstand) {
            skalierX = (scaledPreviewSize.y - abstand) / yBreite;
        }
        float skalierY = skalierX;

        LSMat3 trans1Trafo = new LSMat3(1, 0, transX, 0, 1, transY, 0, 0, 1);
        LSMat3 trans2Trafo = new LSMat3(1, 0, -scaledPreviewSize.x / 2, 0, 1, -scaledPreviewSize.y / 2, 0, 0, 1);
        LSMat3 scaleTrafo = new LSMat3(skalierX, 0, 0, 0, skalierY, 0, 0, 0, 1);
        LSMat3 trans3Trafo = new LSMat3(1, 0, scaledPreviewSize.x / 2, 0, 1, scaledPreviewSize.y / 2, 0, 0, 1);

        float skalierX2 = previewSize.x / scaledPreviewSize.x;
        float skalierY2 = previewSize.y / scaledPreviewSize.y;

        LSMat3 scaleTrafo2 = new LSMat3(skalierX2, 0, 0, 0, skalierY2, 0, 0, 0, 1);

        newZoomTrafoAfterCornerMovement = LSMat3.getMatMatProduct(trans2Trafo, trans1Trafo);
        newZoomTrafoAfterCornerMovement = LSMat3.getMatMatProduct(scaleTrafo, newZoomTrafoAfterCornerMovement);
        newZoomTrafoAfterCornerMovement = LSMat3.getMatMatProduct(trans3Trafo, newZoomTrafoAfterCornerMovement);
        newZoomTrafoAfterCornerMovement = LSMat3.getMatMatProduct(scaleTrafo2, newZoomTrafoAfterCornerMovement);
    }

    /**
     * Fits the corners as they will look after the next 90° turn and stores that zoom in
     * newZoomTrafoAfterRotation.
     */
    public void calcNewZoomTrafoAfterRotation() {
        LSVec2 TR = new LSVec2(cornerTopRight);
        LSVec2 TL = new LSVec2(cornerTopLeft);
        LSVec2 BL = new LSVec2(cornerBottomLeft);
        LSVec2 BR = new LSVec2(cornerBottomRight);

        // Advancing the orientation and using weight 1 yields the rotation of the next
        // orientation's end state; only the corner copies are transformed.
        rotateBy90Degrees();
        calcRotationTrafoPrev(1);
        TR.assignHomMat3TimesSelf(rotationTrafo);
        TL.assignHomMat3TimesSelf(rotationTrafo);
        BL.assignHomMat3TimesSelf(rotationTrafo);
        BR.assignHomMat3TimesSelf(rotationTrafo);
        // At weight 0 the advanced orientation gives its start state, which equals the current
        // orientation's fully rotated state, so rotationTrafo is left in that state.
        calcRotationTrafoPrev(0);
        // Three more 90° steps complete the cycle of four and restore the original orientation.
        rotateBy90Degrees();
        rotateBy90Degrees();
        rotateBy90Degrees();

        float xMax = Math.max(Math.max(TR.x, TL.x), Math.max(BL.x, BR.x));
        float xMin = Math.min(Math.min(TR.x, TL.x), Math.min(BL.x, BR.x));
        float yMax = Math.max(Math.max(TR.y, TL.y), Math.max(BL.y, BR.y));
        float yMin = Math.min(Math.min(TR.y, TL.y), Math.min(BL.y, BR.y));

        float xBreite = xMax - xMin;
        float yBreite = yMax - yMin;
        float xMitte = xMin + xBreite / 2f;
        float yMitte = yMin + yBreite / 2f;

        float transX = scaledPreviewSize.x / 2 - xMitte;
        float transY = scaledPreviewSize.y / 2 - yMitte;

        float abstand = scaledPreviewSize.x * 0.2f;
        float skalierX = (scaledPreviewSize.x - abstand) / xBreite;
        if (yBreite * skalierX > scaledPreviewSize.y - abstand) {
            skalierX = (scaledPreviewSize.y - abstand) / yBreite;
        }
        float skalierY = skalierX;

        LSMat3 trans1Trafo = new LSMat3(1, 0, transX, 0, 1, transY, 0, 0, 1);
        LSMat3 trans2Trafo = new LSMat3(1, 0, -scaledPreviewSize.x / 2, 0, 1, -scaledPreviewSize.y / 2, 0, 0, 1);
        LSMat3 scaleTrafo = new LSMat3(skalierX, 0, 0, 0, skalierY, 0, 0, 0, 1);
        LSMat3 trans3Trafo = new LSMat3(1, 0, scaledPreviewSize.x / 2, 0, 1, scaledPreviewSize.y / 2, 0, 0, 1);

        float skalierX2 = previewSize.x / scaledPreviewSize.x;
        float skalierY2 = previewSize.y / scaledPreviewSize.y;

        LSMat3 scaleTrafo2 = new LSMat3(skalierX2, 0, 0, 0, skalierY2, 0, 0, 0, 1);

        newZoomTrafoAfterRotation = LSMat3.getMatMatProduct(trans2Trafo, trans1Trafo);
        newZoomTrafoAfterRotation = LSMat3.getMatMatProduct(scaleTrafo, newZoomTrafoAfterRotation);
        newZoomTrafoAfterRotation = LSMat3.getMatMatProduct(trans3Trafo, newZoomTrafoAfterRotation);
        newZoomTrafoAfterRotation = LSMat3.getMatMatProduct(scaleTrafo2, newZoomTrafoAfterRotation);
    }

    /**
     * Builds zoom * rotation * photo scale * uniform scaleFact as an Android Matrix, with the zoom
     * part blended toward a target during animations.
     */
    public Matrix getRotatedPhotoMatrix(float localWeightAfterRotation, float localWeightAfterSmoothMove, float scaleFact) {
        LSMat3 result = LSMat3.getMatMatProduct(rotationTrafo, photoScaleTrafo);
        LSMat3 localZoomTrafo = new LSMat3();
        // Only positive weights select a blend, and the rotation weight is checked first. When
        // both are positive the corner-movement target is ignored. The blend factor passed is 1
        // minus the weight.
        if ((localWeightAfterRotation == 0) && (localWeightAfterSmoothMove == 0))
            localZoomTrafo = zoomTrafo;
        else {
            if (localWeightAfterRotation > 0)
                localZoomTrafo = LSMat3.getConvexCombination(zoomTrafo, newZoomTrafoAfterRotation, 1 - localWeightAfterRotation);
            else if (localWeightAfterSmoothMove > 0)
                localZoomTrafo = LSMat3.getConvexCombination(zoomTrafo, newZoomTrafoAfterCornerMovement, 1 - localWeightAfterSmoothMove);
        }

        result = LSMat3.getMatMatProduct(localZoomTrafo, result);

        LSMat3 scaleMat = new LSMat3(scaleFact, 0, 0, 0, scaleFact, 0, 0, 0, 1);
        // Multiplied on the right, scaleFact is applied to the photo coordinates before every
        // other step.
        result = LSMat3.getMatMatProduct(result, scaleMat);

        return result.getMatrix();
    }

    /**
     * Same zoom selection as getRotatedPhotoMatrix, wrapped around rotationTrafo and frameTrafo
     * instead of the photo scale.
     */
    public Matrix getRotatedFrameMatrix(float localWeightAfterRotation, float localWeightAfterSmoothMove) {
        LSMat3 result = LSMat3.getMatMatProduct(rotationTrafo, frameTrafo);
        LSMat3 localZoomTrafo = new LSMat3();
        if ((localWeightAfterRotation == 0) && (localWeightAfterSmoothMove == 0))
            localZoomTrafo = zoomTrafo;
        else {
            if (localWeightAfterRotation > 0)
                localZoomTrafo = LSMat3.getConvexCombination(zoomTrafo, newZoomTrafoAfterRotation, 1 - localWeightAfterRotation);
            else if (localWeightAfterSmoothMove > 0)
                localZoomTrafo = LSMat3.getConvexCombination(zoomTrafo, newZoomTrafoAfterCornerMovement, 1 - localWeightAfterSmoothMove);
        }

        result = LSMat3.getMatMatProduct(localZoomTrafo, result);

        return result.getMatrix();
    }

    /**
     * Erstellt GPUImage Matrix aus den Frame Ecken. Achtet auf alle Orientierungen.
     *
     * @return
     * GPU konforme Transformation in einem LSMat3.
     */
    public LSMat3 getGPUImageMatrix() {
        float[] CornerArray = new float[8];

        // Packs the corners in the BL, BR, TR, TL order that getLSFrameCorners returns, then
        // converts them to lines and back to corner points.
        CornerArray[0] = cornerBottomLeft.x;
        CornerArray[1] = cornerBottomLeft.y;
        CornerArray[2] = cornerBottomRight.x;
        CornerArray[3] = cornerBottomRight.y;
        CornerArray[4] = cornerTopRight.x;
        CornerArray[5] = cornerTopRight.y;
        CornerArray[6] = cornerTopLeft.x;
        CornerArray[7] = cornerTopLeft.y;

        float[] geradenKombi = LSFunctions.getGeradenKombi(CornerArray);
        float[] EckenOptimised = LSFunctions.getEckpunkte(geradenKombi);

        float rotAngle = 0;

        if (orientation == LSPageOrientation.LSPageOrientation0) {
            rotAngle = 0;
        } else if (orientation == LSPageOrientation.LSPageOrientation90) {
            rotAngle = (float) Math.PI / 2;
        } else if (orientation == LSPageOrientation.LSPageOrientation180) {
            rotAngle = (float) Math.PI;
        } else // 270
            rotAngle = (float) Math.PI * 3f / 2f;


        LSMat3 matRectify = LSMat3.getHbyRef(EckenOptimised, 1, 1);

        LSMat3 matRotation = LSMat3.getHomRotation(-rotAngle);

        LSMat3 matYFlip = new LSMat3(1, 0, 0, 0, -1, 1, 0, 0, 1);

        LSMat3 matCenter = new LSMat3(1, 0, -0.5f, 0, 1, -0.5f, 0, 0, 1);
        LSMat3 matCenterInv = new LSMat3(1, 0, 0.5f, 0, 1, 0.5f, 0, 0, 1);
        LSMat3 matYMirror = new LSMat3(1, 0, 0, 0, -1, 0, 0, 0, 1);
        LSMat3 matAspectRatio = new LSMat3(4f / 3f, 0, 0, 0, 1, 0, 0, 0, 1);

        // Read right to left, a point gets y → 1 - y, is centred by -0.5, is rotated by the
        // negated orientation angle and rectified, then has y negated, x stretched by 4/3 and is
        // shifted back by +0.5.
        LSMat3 trafo = LSMat3.getMatMatProduct(matCenterInv, matAspectRatio);
        trafo = LSMat3.getMatMatProduct(trafo, matYMirror);
        trafo = LSMat3.getMatMatProduct(trafo, matRectify);
        trafo = LSMat3.getMatMatProduct(trafo, matRotation);
        trafo = LSMat3.getMatMatProduct(trafo, matCenter);
        trafo = LSMat3.getMatMatProduct(trafo, matYFlip);
        trafo.normalizeHomMat();

        return trafo;
    }

    /**
     * Derives a paper format from the line-optimised corners and swaps its axes for the 90° and
     * 270° orientations.
     */
    public LSVec2 getFrameSize() {
        float[] CornerArray = new float[8];

        CornerArray[0] = cornerBottomLeft.x;
        CornerArray[1] = cornerBottomLeft.y;
        CornerArray[2] = cornerBottomRight.x;
        CornerArray[3] = cornerBottomRight.y;
        CornerArray[4] = cornerTopRight.x;
        CornerArray[5] = cornerTopRight.y;
        CornerArray[6] = cornerTopLeft.x;
        CornerArray[7] = cornerTopLeft.y;

        float[] geradenKombi = LSFunctions.getGeradenKombi(CornerArray);
        float[] EckenOptimised = LSFunctions.getEckpunkte(geradenKombi);

        LSVec2 papierFormat = LSFunctions.getPapierFormat(EckenOptimised);

        // In the sideways orientations (a, b) is returned as (b, a).
        if (orientation == LSPageOrientation.LSPageOrientation90 || orientation == LSPageOrientation.LSPageOrientation270) {
            float dummy = papierFormat.x;
            papierFormat.x = papierFormat.y;
            papierFormat.y = dummy;
        }

        return papierFormat;
    }

    /**
     * Returns the live corner; changing it moves the frame without revalidating frameTrafo.
     */
    public LSVec2 getCornerTopRight() {
        return cornerTopRight;
    }

    public LSVec2 getCornerTopLeft() {
        return cornerTopLeft;
    }

    public LSVec2 getCornerBottomLeft() {
        return cornerBottomLeft;
    }

    public LSVec2 getCornerBottomRight() {
        return cornerBottomRight;
    }

    public LSVec2 getNormFotoSize() {
        return normFotoSize;
    }

    /**
     * 1 TR, 2 TL, 3 BL, 4 BR, matching currentCornerNumber; any other number returns null.
     */
    public LSVec2 getCorner(int number) {
        LSVec2 corner;
        switch (number) {
            case 1:
                corner = cornerTopRight;
                break;
            case 2:
                corner = cornerTopLeft;
                break;
            case 3:
                corner = cornerBottomLeft;
                break;
            case 4:
                corner = cornerBottomRight;
                break;
            default:
                corner = null;
                break;
        }
        return corner;
    }

    @Override
    public String toString() {
        // Lists only the four corners; the matrices, sizes and orientation are left out.
        return "LSFrame{" +
                "cornerTopRight=" + cornerTopRight +
                ", cornerTopLeft=" + cornerTopLeft +
                ", cornerBottomLeft=" + cornerBottomLeft +
                ", cornerBottomRight=" + cornerBottomRight +
                '}';
    }

    public LSPageOrientation getOrientation() { return orientation; }

    /**
     * Returns the orientation in degrees: 0, 90, 180 or 270.
     */
    public float getOrientationAngle() {
        float result = 0.0f;
        switch (orientation) {
            case LSPageOrientation0:
                result = 0.0f;
                break;
            case LSPageOrientation90:
                result = 90.0f;
                break;
            case LSPageOrientation180:
                result = 180.0f;
                break;
            case LSPageOrientation270:
                result = 270.0f;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Accepts any value without checking; only 1 to 4 select a corner for drags and getCorner.
     */
    public void setCurrentCornerNumber(int currentCornerNumber) {
        this.currentCornerNumber = currentCornerNumber;
    }

    public int getCurrentCornerNumber() {
        return currentCornerNumber;
    }

    /**
     * Returns null while no corner is selected, e.g. with the default value 0.
     */
    public LSVec2 getCurrentCorner() { return getCorner(currentCornerNumber); }

    /**
     * Goes through the copy constructor, field by field.
     */
    public LSFrame copy() {
        return new LSFrame(this);
    }
}
