/*
 * Maps one JSON entry under the "und" key onto a flat Kotlin object that Gson fills by matching
 * each @SerializedName key. A single class covers three kinds of entry: file or image data,
 * address and coordinate data, and metatag objects. Any given entry fills only the keys it
 * carries, and the rest keep their defaults.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, which Gson calls
 * before setting the keys it finds; missing keys therefore read as empty strings, empty lists or
 * empty nested objects, and only title reads as null. Numeric values such as filesize, width,
 * height, latitude and longitude stay strings, so callers must parse them, for example "640" to
 * 640. The List<Any> fields hold whatever generic values Gson builds for untyped JSON.
 */
data class Und(
    @SerializedName("alt") val alt: String = "",
    @SerializedName("fid") val fid: String = "",
    @SerializedName("field_file_image_alt_text") val fieldFileImageAltText: List<Any> = emptyList(),
    @SerializedName("field_file_image_title_text") val fieldFileImageTitleText: List<Any> = emptyList(),
    @SerializedName("filemime") val filemime: String = "",
    @SerializedName("filename") val filename: String = "",
    @SerializedName("filesize") val filesize: String = "",
    @SerializedName("height") val height: String = "",
    @SerializedName("image_dimensions") val imageDimensions: ImageDimensions = ImageDimensions(),
    @SerializedName("rdf_mapping") val rdfMapping: List<Any> = emptyList(),
    @SerializedName("status") val status: String = "",
    @SerializedName("timestamp") val timestamp: String = "",
    @SerializedName("title") val title: UndTitle? = null,
    @SerializedName("type") val type: String = "",
    @SerializedName("uid") val uid: String = "",
    @SerializedName("uri") val uri: String = "",
    @SerializedName("width") val width: String = "",
    @SerializedName("additional") val additional: String = "",
    @SerializedName("city") val city: String = "",
    @SerializedName("country") val country: String = "",
    @SerializedName("country_name") val countryName: String = "",
    @SerializedName("is_primary") val isPrimary: String = "",
    @SerializedName("latitude") val latitude: String = "",
    @SerializedName("lid") val lid: String = "",
    @SerializedName("longitude") val longitude: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("postal_code") val postalCode: String = "",
    @SerializedName("province") val province: String = "",
    @SerializedName("province_name") val provinceName: String = "",
    @SerializedName("source") val source: String = "",
    @SerializedName("street") val street: String = "",
    @SerializedName("abstract") val abstract: Abstract = Abstract(),
    @SerializedName("author") val author: Author = Author(),
    @SerializedName("canonical") val canonical: Canonical = Canonical(),
    @SerializedName("copyright") val copyright: Copyright = Copyright(),
    @SerializedName("description") val description: Description = Description(),
    @SerializedName("image_src") val imageSrc: ImageSrc = ImageSrc(),
    @SerializedName("keywords") val keywords: Keywords = Keywords(),
    @SerializedName("news_keywords") val newsKeywords: NewsKeywords = NewsKeywords(),
    @SerializedName("original-source") val originalSource: OriginalSource = OriginalSource(),
    @SerializedName("publisher") val publisher: Publisher = Publisher(),
    @SerializedName("robots") val robots: Robots = Robots(),
    @SerializedName("shortlink") val shortlink: Shortlink = Shortlink()
)
