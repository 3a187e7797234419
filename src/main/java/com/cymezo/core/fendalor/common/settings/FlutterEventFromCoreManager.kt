/*
 * Holds one shared LiveData that any code can post events to and observers can watch.
 */
package com.cymezo.core.fendalor.common.settings

class FlutterEventFromCoreManager
{
	companion object
	{
		val liveData = FlutterEventFromCoreLiveData()
		fun postEvent(event:String, data:Any?)
		{
			liveData.postEvent(event, data)
		}
	}
}
