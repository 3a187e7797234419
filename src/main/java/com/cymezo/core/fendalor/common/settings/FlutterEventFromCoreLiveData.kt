/*
 * LiveData of event-name and payload pairs. postValue hands them to observers on the main thread
 * and keeps only the latest.
 */
package com.cymezo.core.fendalor.common.settings

import androidx.lifecycle.LiveData

class FlutterEventFromCoreLiveData : LiveData<Pair<String, Any?>>()
{
	fun postEvent(event:String, data: Any?)
	{
		this.postValue(Pair(event, data))
	}
}
