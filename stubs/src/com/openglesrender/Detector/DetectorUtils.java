// Stand-in for the openglesrender library's face detectors (com.openglesrender.Detector.DetectorUtils).
// No detector runs here.
package com.openglesrender.Detector;

public class DetectorUtils {
    public interface RIFaceDetectorInterface {
        void closeRIFaceDetection(int detectorId);
    }
}
