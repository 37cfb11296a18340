package com.dalrotia.muc.scan.api.view.autoshot;

import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.TakePhotoCallback;
import com.dalrotia.muc.scan.api.view.CameraFragment;

/**
 * Rule set that decides when a photo is taken automatically, based on tracked frames, and supplies
 * the hint text. init is called before start.
 */
public interface AutoShotCriteria {
	/**
	 * Start listening to events.
	 * Init Camera, sensor or any required service.
	 */
	public void start();

	/**
	 * Stop listening to events.
	 * Close Camera, sensor or any required service.
	 */
	public void stop();

	/**
	 * For tracking frame.
	 * @param frame
	 */
	public void onFrameChanged(Frame frame, Frame.Perspective perspective);

	/**
	 * Get the hint display at the bottom
	 * Allow the developer to select hint depending of tracked frame information
	 * @param frame
	 * @param perspective tracking perspective
	 * @return the hint to display. if null, does not display anything
	 */
	public String getHintForFrame(Frame frame, Frame.Perspective perspective);

	/**
	 * Set Autoshot listeners and references
	 * @param fragment
	 * @param takePhotoCallback
	 */
	public void init(CameraFragment fragment, TakePhotoCallback takePhotoCallback);
}
