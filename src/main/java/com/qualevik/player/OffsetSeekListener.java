/*
 * Turns a SeekBar position into a signed subtitle offset centred on half of SubtitleMenu's seek
 * range and shows it in the offset label while the bar moves. When a drag is released, it passes
 * the offset to the static SubtitleMenu callback's seekTo; the pending progress and the seeking
 * flag live on SubtitleMenu.
 */
package com.qualevik.player;

import android.widget.SeekBar;

/**
 * VIDEO OFFSET Calibration Set Listener.<br/>
 * SeekBar 움직임에 따라 OFFSET 값을 가져와 내부적으로 동기화
 */
final class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
	final SubtitleMenu controller;

	OffsetSeekListener(SubtitleMenu controller) {
		this.controller = controller;
	}

	@Override
	public void onProgressChanged(SeekBar seekbar_sub_standard_offset, int progress, boolean fromuser) {
		// Kept so onStopTrackingTouch can compute the offset from the last reported position.
		this.controller.pending = progress;
		int half = this.controller.seekRange / 2;

		// 내부적으로 사용되는 OFFSET 값 설정
		int offset = 0;
		{
			// seekRange must be at least 2, or half is 0 and the division throws
			// ArithmeticException. With seekRange 20 and half 10, progress 13 gives 13/10 = 1 and
			// offset +3, while progress 4 gives 0 and offset -(10-4) = -6.
			if (this.controller.pending / half > 0) {
				offset = this.controller.pending - half;
			} else {
				offset = (half - this.controller.pending) * -1;
			}
		}
		// 사용자 인터페이스에 사용되는 OFFSET 값 설정
		if (offset > 0) {
			// Positive offsets get an explicit plus sign; zero and negative offsets take the else
			// branch, for example "OFFSET : -6sec".
			this.controller.offsetText.setText("OFFSET : +" + String.valueOf(offset) + "sec");
		} else {
			this.controller.offsetText.setText("OFFSET : " + String.valueOf(offset) + "sec");
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		this.controller.seeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		// 변화된 Offset 값을 콜백에 전달
		if (this.controller.seeking) {

			// The offset is computed the same way from the last pending progress, and it is sent
			// only when onStartTrackingTouch has started the drag.
			int half = this.controller.seekRange / 2;
			int offset = 0;
			{
				if (this.controller.pending / half > 0) {
					offset = (this.controller.pending - half);
				} else {
					offset = (half - this.controller.pending) * -1;
				}
			}

			// The callback is a static SubtitleMenu field, shared by all instances; nothing is
			// sent while it is null.
			if (SubtitleMenu.callback != null) {
				SubtitleMenu.callback.seekTo(offset);
			}

			if (offset > 0) {
				this.controller.offsetText.setText("OFFSET : +" + String.valueOf(offset) + "sec");
			} else {
				this.controller.offsetText.setText("OFFSET : " + String.valueOf(offset) + "sec");
			}
		}
		// Cleared on each release, so a stop without a matching start sends nothing.
		this.controller.seeking = false;
	}

}
