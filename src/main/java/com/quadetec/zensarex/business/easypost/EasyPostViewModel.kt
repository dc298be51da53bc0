/*
 * Loads post data off the main thread and builds posts from it, each a random text (English or
 * localized, chosen by the current language) paired with a random image path. It reports load and
 * send progress through LiveData.
 */
package com.quadetec.zensarex.business.easypost

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import android.graphics.Bitmap
import java.util.Random
import unnamed.AsyncRunner
import unnamed.EasyPostConfig
import unnamed.LanguageManager
import unnamed.PostData
import unnamed.PostItem
import unnamed.SendStatus

class EasyPostViewModel(app: Application) : AndroidViewModel(app) {

    lateinit var data: PostData

    private var x = 1
    val loadState = MutableLiveData<Int>()
    val sendState = MutableLiveData<SendStatus>()

    fun init() {
        // postValue is used because this runs on the AsyncRunner thread; loadState receives 1 only
        // after data is assigned.
        AsyncRunner.execute{
            data = EasyPostConfig.loadPostData()
            loadState.postValue(1)
        }
    }

    fun pickRandomText(): String {
        val dataSet = LanguageManager.getInstance().run {
            if (getLanguage() == "en") {
                data.getEnglishTexts()
            } else {
                data.getLocalizedTexts()
            }
        }
        // Requires a non-empty list, because nextInt(0) throws IllegalArgumentException.
        val rand = Random().nextInt(dataSet.size)
        return dataSet[rand]
    }

    fun buildPost(text: String?): PostItem {
        return PostItem(text ?: pickRandomText(), data.getImagePaths()[Random().nextInt(data.getImagePaths().size)])
    }


    fun sendBitmap(bitmap: Bitmap) {
        // SENDING is posted before the upload starts; the upload callbacks then post SUCCESS or
        // FAIL.
        sendState.postValue(SendStatus.SENDING)
        EasyPostConfig.upload(bitmap, {
            sendState.postValue(SendStatus.SUCCESS)
        }, {
            sendState.postValue(SendStatus.FAIL)
        })
    }


}
