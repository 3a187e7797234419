/*
 * Wraps the favorites repository for the UI. The full list and delete-all become LiveData on the
 * main dispatcher, and the type-filtered query stays a suspend call.
 */
package com.cymezo.core.fendalor.views.favoritos

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.cymezo.core.fendalor.common.apicall.ApiCallState
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito
import com.cymezo.core.fendalor.repository.FavoritoRepository
import kotlinx.coroutines.Dispatchers

class FavoritosViewModel(val repository: FavoritoRepository) : ViewModel() {


    /**
     * This is a getter, not a stored value: each read calls getFavoritos again and builds a new
     * LiveData, so two reads give two separate streams.
     */
    val favoritos: LiveData<ApiCallState<List<Favorito >>>
        get() = repository.getFavoritos().asLiveData(Dispatchers.Main)

    suspend fun getFavoritosByType(favoritosType: ArrayList<String>) =
        repository.getFavoritosByType(favoritosType)

    fun deleteAllFavoritos()=repository.deleteAllFavoritos().asLiveData(context = Dispatchers.Main)

}
