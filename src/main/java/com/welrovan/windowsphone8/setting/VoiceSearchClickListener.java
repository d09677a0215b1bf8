/*
 * Starts speech recognition for the search screen when voice is enabled, or shows a short toast
 * when it is not.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Toast;

import com.welrovan.windowsphone8.R;

class VoiceSearchClickListener implements View.OnClickListener
{
	final SearchAct searchAct;
	final int voiceEnabled;
	
	VoiceSearchClickListener(SearchAct act, int voiceEnabled)
	{
		this.searchAct = act;
		this.voiceEnabled = voiceEnabled;
	}
	
	@Override
	public void onClick(View v)
	{
		// Any non-zero flag counts as enabled.
		if (voiceEnabled != 0)
		{
			final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			// Free-form recognition is requested, with a prompt string shown to the user.
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, searchAct.getString(R.string.start_talking));
			// Request code 2 lets the activity tell the spoken result apart from the search
			// settings result, which uses code 1.
			searchAct.startActivityForResult(intent, 2);
		}
		else Toast.makeText(searchAct.context, searchAct.getString(R.string.voice_soft), Toast.LENGTH_SHORT).show();
	}
}
