/*
 * Converts either a detailed Challenge entity or a FeedChallenge into one immutable model with
 * nested Choice entries, so callers read the same fields whichever source they have. The vote
 * counts stored on the choices drive both correctPercentage and each choice's getPorcentaje, and
 * getDetailPlusTitleHtml builds a displayable HTML page from detail and title.
 */
package com.cymezo.android.apps.id2.model.entities.reto

import com.cymezo.core.fendalor.common.FendalorConstants
import com.cymezo.core.fendalor.model.entities.feed.FeedChallenge
import com.cymezo.core.fendalor.model.entities.feed.FeedChallengeChoices

/**
 * Modelo simplificado de Challenge.
 */
data class SimplifiedChallengeModel(
    val id: Int,
    val title: String,
    val isExternal: Boolean,
    val isSponsored: Boolean,
    val externalUrl: String?,
    val imageURL: String?,
    val thumbURL: String?,
    val authorName: String?,
    val authorPosition: String?,
    val authorAffiliation: String?,
    val authorImageURL: String?,
    val detail: String?,
    val choices: List<SimplifiedChallengeModel.Choice>,
    val series: List<Long>,
    val specialties: List<Long>,
    val explanation: String?,
    val bibliography: String?
) {

    /**
     * The title is the question with the first literal occurrence of detail removed, then trimmed:
     * question "Case text. Which drug?" with detail "Case text." gives "Which drug?". A detail
     * equal to the text "null" becomes a null detail, and only patrocinado equal to 1 marks the
     * challenge as sponsored.
     */
    constructor(challenge: Challenge) : this(
        id = challenge.id,
        title = challenge.question.replaceFirst(challenge.detail ?: "", "").trim(),
        isExternal = challenge.isExternal,
        isSponsored = challenge.patrocinado == 1,
        externalUrl = challenge.url_externa,
        imageURL = challenge.imagenURL,
        thumbURL = challenge.thumbURL,
        authorName = challenge.author.nombre,
        authorPosition = challenge.author.cargo,
        authorAffiliation = challenge.author.filiacion,
        authorImageURL = challenge.author.imageURL,
        detail = challenge.detail?.takeIf { it != "null" }?.trim(),
        choices = challenge.answers.map { Choice(it) },
        series = challenge.series.map { it.id },
        specialties = challenge.especialidades.map { it.id },
        explanation = challenge.explanation,
        bibliography = challenge.bibliografia
    )

    /**
     * Feed values are copied as they are, without the trimming or "null" filtering applied to
     * Challenge.
     */
    constructor(challenge: FeedChallenge) : this(
        id = challenge.id,
        title = challenge.title,
        isExternal = challenge.isExternal,
        isSponsored = challenge.isSponsored,
        externalUrl = challenge.externalUrl,
        imageURL = challenge.imageURL,
        thumbURL = challenge.thumbURL,
        authorName = challenge.authorName,
        authorPosition = challenge.authorPosition,
        authorAffiliation = challenge.authorAffiliation,
        authorImageURL = challenge.authorImageURL,
        detail = challenge.detail,
        choices = challenge.choices.map { Choice(it) },
        series = challenge.series,
        specialties = challenge.specialties,
        explanation = challenge.explanation,
        bibliography = challenge.bibliography
    )

    val correctPercentage: Int
        get() {
            // Only the first choice flagged correct is counted; with no correct choice the result
            // is 0.
            val correctVotes = choices.firstOrNull { it.isCorrect == true }?.votes ?: 0
            val totalVotes = choices.sumOf { it.votes }
            return if (totalVotes > 0)
                // Integer division truncates: 7 correct out of 9 total votes gives 77.
                correctVotes * 100 / totalVotes
            else
                0
        }

    /**
     * A null detail contributes nothing, and the title is bolded after two newlines before the
     * closing body and html tags.
     */
    fun getDetailPlusTitleHtml() = FendalorConstants.HTML_BASE_CHALLENGES +
            (detail ?: "") + "\n\n<b>$title</b></body></html>"

    data class Choice(
        val id: Int,
        val title: String,
        val isCorrect: Boolean,
        val votes: Int
    ) {
        /**
         * Only an isCorrect value of exactly 1 counts as correct.
         */
        constructor(answer: ChallengeAnswer) : this(
            id = answer.respuestaId,
            title = answer.tag,
            isCorrect = answer.isCorrect == 1,
            votes = answer.numRespuestas
        )

        constructor(choice: FeedChallengeChoices) : this(
            id = choice.id,
            title = choice.title,
            isCorrect = choice.isCorrect,
            votes = choice.votes
        )

        /**
         * The caller supplies the total, and any total of 0 or less yields 0 instead of dividing.
         * With 1 vote out of 3 the result truncates to 33.
         */
        fun getPorcentaje(totalAnswers: Int): Int {
            return if (totalAnswers > 0)
                votes * 100 / totalAnswers
            else
                0
        }
    }
}
