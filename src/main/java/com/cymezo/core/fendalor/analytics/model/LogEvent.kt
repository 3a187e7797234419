/*
 * Defines a catalogue of analytics events as subclasses of one open base class. Each subclass
 * fixes a slash-separated path and, where needed, builds a map of string parameters from its
 * constructor arguments. All the work happens during construction: a caller creates an instance
 * and passes it to whatever reads path, params and timestamp. Many screens come in pairs whose
 * paths differ only in a final "/Creada" or "/Mostrada" segment and whose parameters match. Nested
 * enums supply fixed path segments or parameter values, and the two interaction detail events turn
 * a numeric severity into a label inside an init block, throwing for unknown codes.
 */
package com.cymezo.core.fendalor.analytics.model

import com.cymezo.core.fendalor.ads.ButtonAction
import com.cymezo.core.fendalor.model.entities.ads.Banner
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert
import com.cymezo.core.fendalor.model.entities.interacciones.InteraccionPrincipioActivo

/**
 * Base of every event. path is fixed at construction and read-only. params and timestamp are var,
 * so a subclass can fill params after the superclass call, as the interaction detail events do in
 * init. Both default to null. Among the shown subclasses only SessionEnd sets timestamp, so the
 * others leave it null, and events without arguments leave params null rather than holding an
 * empty map. Every parameter value is a String, so numbers and booleans are converted before they
 * are stored.
 */
open class LogEvent(val path: String, var params: Map<String, String>? = null, var timestamp: Long? = null) {

    /**
     * Sets only a path. Unlike SessionEnd it has no params and no timestamp.
     */
    class SessionStart : LogEvent(
            path = "/Session/Start"
    )

    /**
     * Duration comes from subtraction, and both values are stored as strings. The end value also
     * becomes the event timestamp. Example: start 1000 and end 4500 give start_timestamp "1000",
     * duration "3500" and timestamp 4500. Nothing here checks the order of the two values, so an
     * end earlier than the start yields a negative duration string such as "-200".
     */
    class SessionEnd(startTimestamp: Long, endTimestamp: Long) : LogEvent(
            path = "/Session/End",
            params = mapOf("start_timestamp" to startTimestamp.toString(), "duration" to (endTimestamp - startTimestamp).toString()),
            timestamp = endTimestamp
    )

    //--- Notifications
    class NotificationsScreenViewCreada : LogEvent(
            path = "/Notificaciones/Creada"
    )

    /**
     * Belongs to the same path family as the preceding Creada event and differs only in the last
     * segment; neither event takes parameters.
     */
    class NotificationsScreenViewMostrada : LogEvent(
            path = "/Notificaciones/Mostrada"
    )

    /**
     * The id appears twice: once inside the path through a string template and once as
     * id_notification. For id 42 the path is "/Notification/42/Action". Title and link are stored
     * unchanged.
     */
    class NotificationAction(notificationId: Long, title: String, link: String) : LogEvent(
            path = "/Notification/$notificationId/Action",
            params = mapOf("id_notification" to notificationId.toString(), "title" to title, "link" to link)
    )

    //--- Profile: invite colleagues
    class ProfileInviteColleaguesScreenViewCreada : LogEvent(path = "/Perfil/Invitar colegas/Creada")

    /**
     * Counterpart of the Creada event above. The space in the path is kept as-is, because nothing
     * in this class encodes it.
     */
    class ProfileInviteColleaguesScreenViewMostrada : LogEvent(path = "/Perfil/Invitar colegas/Mostrada")

    /**
     * The chosen button's label becomes the last path segment, so Whatsapp yields "/Perfil/Invitar
     * colegas/Evento/Whatsapp". No params are set, so the button is identified by the path alone.
     */
    class ProfileInviteColleaguesButtonPress(buttonType: ButtonType) : LogEvent(
            path = "/Perfil/Invitar colegas/Evento/${buttonType.label}"
    ) {
        /**
         * Each constant's label is the text written into the path. For Message and Other that text
         * differs from the constant name.
         */
        enum class ButtonType(val label: String) {
            /**
             * Adding a constant adds a new possible path, and changing a label changes the path
             * recorded for that button.
             */
            Message("Mensaje"), Other("Otras"), Twitter("Twitter"), Facebook("Facebook"), Email("Email"), Whatsapp("Whatsapp")
        }
    }

    //--- Alerts ScientificUpdates
    class ScientificUpdatesMyAlertsScreenViewCreada : LogEvent(
            path = "/Docalerts/Lista/Creada"
    )

    /**
     * Carries no params. The choice of a single alert is recorded by the selection event that
     * follows.
     */
    class ScientificUpdatesMyAlertsScreenViewMostrada : LogEvent(
            path = "/Docalerts/Lista/Mostrada"
    )

    /**
     * Only the alert's id is read from the DocAlert, and toString turns it into the id_alerta
     * parameter.
     */
    class ScientificUpdatesMyAlertsSelect(docAlert: DocAlert) : LogEvent(
            path = "/Docalerts/Lista/Evento/Seleccionar",
            params = mapOf("id_alerta" to docAlert.id.toString())
    )

    /**
     * Passes the path positionally as the first constructor argument; params and timestamp keep
     * their null defaults.
     */
    class ScientificUpdatesViewAllScreenViewCreada : LogEvent("/Docalerts/Lista/Ver todas/Creada")


    class ScientificUpdatesViewAllScreenViewMostrada : LogEvent("/Docalerts/Lista/Ver todas/Mostrada")


    /**
     * The boolean is encoded as "1" or "0" under from_home, the same encoding the challenge events
     * use for destacado. Example: alert "77" opened from home gives id_alerta "77" and from_home
     * "1". Here the id already arrives as a String, whereas the list selection event reads it from
     * a DocAlert.
     */
    class ScientificUpdateScreenViewCreada(alertId: String, fromHome: Boolean) : LogEvent(
            path = "/Docalerts/Detalle/Creada",
            params = mapOf("id_alerta" to alertId, "from_home" to if (fromHome) "1" else "0")
    )

    /**
     * Uses the same keys and encoding as the Creada detail event, so the two can be matched on
     * id_alerta.
     */
    class ScientificUpdateScreenViewMostrada(alertId: String, fromHome: Boolean) : LogEvent(
            path = "/Docalerts/Detalle/Mostrada",
            params = mapOf("id_alerta" to alertId, "from_home" to if (fromHome) "1" else "0")
    )

    //--- Banner
    class BannerAction(banner: Banner, action: ButtonAction) : LogEvent(
            path = "/Banner/"+banner.bannerID+"/Action",
            params = mapOf("id_banner" to banner.bannerID.toString(), "title" to action.title, "link" to action.link)
            )

    // ------------------------------------------ ATC (Pantalla) ---------------------------------
    class ATCScreenViewCreada : LogEvent(path = "/Navegacion/ATC/Creada")

    class ATCScreenViewMostrada : LogEvent(path = "/Navegacion/ATC/Mostrada")


    // ------------------------------------------ Pathologies ATCs (Pantalla) ---------------------------------
    class PathologiesScreenViewCreada : LogEvent(path = "/Navegacion/Patologias/Creada")

    /**
     * Like the other navigation screens, it carries no params, so only the path tells the screens
     * apart.
     */
    class PathologiesScreenViewMostrada : LogEvent(path = "/Navegacion/Patologias/Mostrada")

    // ------------------------------------------ Labs (Pantalla) ---------------------------------
    class LaboratoriesScreenViewCreada : LogEvent(path = "/Navegacion/Laboratorios/Creada")

    class LaboratoriesScreenViewMostrada : LogEvent(path = "/Navegacion/Laboratorios/Mostrada")


    // ------------------- Medicines by Laboratory Screen --------------------------------------------------
    class LaboratoriesMedListScreenViewCreada(id: Int, name: String) : LogEvent(
            path = "/Navegacion/Laboratorios/Medicamentos/Creada",
            params = mapOf("lab_id" to id.toString(), "lab_name" to name)
    )

    /**
     * The Int lab id is converted to a string, and the name is stored unchanged, under the same
     * keys as the Creada event.
     */
    class LaboratoriesMedListScreenViewMostrada(id: Int, name: String) : LogEvent(
            path = "/Navegacion/Laboratorios/Medicamentos/Mostrada",
            params = mapOf("lab_id" to id.toString(), "lab_name" to name)
    )

    // ------------------- PA Screen --------------------------------------------------
    class ActivePrincipleScreenViewCreada(activePrincipleId: String, activePrincipleName: String) : LogEvent(
            path = "/PA/Ficha/Creada",
            params = mapOf("id_pa" to activePrincipleId, "nombre" to activePrincipleName)
    )

    /**
     * Uses the same id_pa and nombre keys as the Creada event; both values arrive as strings and
     * are not converted.
     */
    class ActivePrincipleScreenViewMostrada(activePrincipleId: String, activePrincipleName: String) : LogEvent(
            path = "/PA/Ficha/Mostrada",
            params = mapOf("id_pa" to activePrincipleId, "nombre" to activePrincipleName)
    )

    /**
     * This header event exists only in a Mostrada form here, and it carries no id.
     */
    class ActivePrincipleShowMedicinesScreenView : LogEvent(
            path = "/PA/Ficha/Cabecera/Mostrada"
    )

    // ------------------- PA Medicines List Screen --------------------------------------------------
    class ActivePrincipleMedicineListScreenViewCreada(id: Int) : LogEvent(
            path = "/PA/Ficha/Lista Medicamentos/Creada",
            params = mapOf("id_pa" to id.toString())
    )

    /**
     * Here the id is an Int converted with toString, while the screen events above take it as a
     * String; both end up under id_pa.
     */
    class ActivePrincipleMedicineListScreenViewMostrada(id: Int) : LogEvent(
            path = "/PA/Ficha/Lista Medicamentos/Mostrada",
            params = mapOf("id_pa" to id.toString())
    )

    // ------------------- PA Prices Screen --------------------------------------------------
    class ActivePrinciplePresentationsAndPricesScreenViewCreada(type: Type, id: Int) : LogEvent(
            path = "/PA/Ficha/Presentaciones y precios/" + type.rawValue + "/Creada",
            params = mapOf("id_pa" to id.toString())
    ) {
        // rawValue is inserted between fixed path segments. Example: Genericos with id 5 gives
        // path "/PA/Ficha/Presentaciones y precios/Genericos/Creada" and id_pa "5".
        enum class Type(val rawValue: String) {
            Comerciales("Comerciales"),
            Genericos("Genericos")
        }
    }

    /**
     * Reuses the Creada event's Type enum, so both events of the pair always produce the same
     * middle path segment.
     */
    class ActivePrinciplePresentationsAndPricesScreenViewMostrada(type: ActivePrinciplePresentationsAndPricesScreenViewCreada.Type, id: Int) : LogEvent(
            path = "/PA/Ficha/Presentaciones y precios/" + type.rawValue + "/Mostrada",
            params = mapOf("id_pa" to id.toString())
    )

    // ------------------- Medicine Screen --------------------------------------------------
    class MedicineScreenViewCreada(medicineId: String, medicineName: String) : LogEvent(
            path = "/Medicamentos/Ficha/Creada",
            params = mapOf("id_medicamento" to medicineId, "nombre" to medicineName)
    )

    /**
     * Same keys as the Creada event: id_medicamento and nombre, both passed through as given.
     */
    class MedicineScreenViewMostrada(medicineId: String, medicineName: String) : LogEvent(
            path = "/Medicamentos/Ficha/Mostrada",
            params = mapOf("id_medicamento" to medicineId, "nombre" to medicineName)
    )

    // ------------------- Medicine Show PA Screen --------------------------------------------------
    class MedicineShowActivePrinciplesScreenViewCreada : LogEvent(
            path = "/Medicamentos/Ficha/Cabecera/Creada"
    )

    /**
     * No params; it records only that the header was shown.
     */
    class MedicineShowActivePrinciplesScreenViewMostrada : LogEvent(
            path = "/Medicamentos/Ficha/Cabecera/Mostrada"
    )

    // ------------------- Medicine Prices Screen ---------------------------------------------------
    class MedicinePresentationsAndPricesScreenViewCreada(type: Type, id: Int) : LogEvent(
            path = "/Medicamentos/Presentaciones/" + type.rawValue + "/Creada",
            params = mapOf("id_medicamento" to id.toString())
    ) {
        /**
         * Has a single constant whose rawValue differs from its name. The path therefore becomes
         * "/Medicamentos/Presentaciones/Presentaciones comerciales/Creada".
         */
        enum class Type(val rawValue: String) {
            Comerciales("Presentaciones comerciales")
        }
    }

    /**
     * Takes the Creada event's nested Type, which keeps the path segment in step between the two
     * events.
     */
    class MedicinePresentationsAndPricesScreenViewMostrada(type: MedicinePresentationsAndPricesScreenViewCreada.Type, id: Int) : LogEvent(
            path = "/Medicamentos/Presentaciones/" + type.rawValue + "/Mostrada",
            params = mapOf("id_medicamento" to id.toString())
    )

    //--------------- Lista PAs
    class ActivePrinciplesScreenViewCreada(indexType: String, indexId: String) : LogEvent(
            path = "/PA/Lista/Creada",
            params = mapOf("tipo_indice" to indexType, "id_indice" to indexId)
    )

    /**
     * Both index values pass through unchanged. The keys tipo_indice and id_indice are shared with
     * the two list events that follow, so all four can be joined on them.
     */
    class ActivePrinciplesScreenViewMostrada(indexType: String, indexId: String) : LogEvent(
            path = "/PA/Lista/Mostrada",
            params = mapOf("tipo_indice" to indexType, "id_indice" to indexId)
    )

    // ------------------- Lista PAs Eventos ---------------------------------------------------
    class ActivePrinciplesScreenEventSeePA(indexType: String, indexId: String) : LogEvent(
            path = "/PA/Evento/Ver principios activos",
            params = mapOf("tipo_indice" to indexType, "id_indice" to indexId)
    )

    /**
     * Has the same params as the previous event; only the final path segment shows which action
     * was taken.
     */
    class ActivePrinciplesScreenEventSeeMedicines(indexType: String, indexId: String) : LogEvent(
            path = "/PA/Evento/Ver medicamentos",
            params = mapOf("tipo_indice" to indexType, "id_indice" to indexId)
    )

    /**
     * Records the laboratory being opened from the medicine header, identified only by the
     * medicine id.
     */
    class MedicineLaboratoryOpened(medicineId: String) : LogEvent(
        path = "/Medicamentos/Cabecera/Laboratorio",
        params = mapOf("id_medicamento" to medicineId)
    )

    // ------------------- Combination Component Screen ----------------------------------------------
    class CombinationScreenViewCreada(combinationId: String, combinationName: String) : LogEvent(
        path = "/CombinacionPas/Ficha/Creada",
        params = mapOf("id_combinacion" to combinationId, "nombre" to combinationName)
    )

    /**
     * Mirrors the Creada event's keys id_combinacion and nombre.
     */
    class CombinationScreenViewMostrada(combinationId: String, combinationName: String) : LogEvent(
        path = "/CombinacionPas/Ficha/Mostrada",
        params = mapOf("id_combinacion" to combinationId, "nombre" to combinationName)
    )

    // ------------------- Combination Show PA Screen --------------------------------------------------
    class CombinationShowActivePrinciplesScreenView : LogEvent(
        path = "/CombinacionPas/Ficha/Cabecera/Mostrada"
    )

    // ------------------- Combination Prices Screen ---------------------------------------------------
    class CombinationPresentationsAndPricesScreenViewCreada(type: Type, id: Int) : LogEvent(
        path = "/CombinacionPas/Ficha/Presentaciones y precios/" + type.rawValue + "/Creada",
        params = mapOf("id_combinacion" to id.toString())
    ) {
        /**
         * Has the same two values as the active principle prices enum but is declared separately,
         * so the two can change independently. Example: Comerciales with id 9 gives
         * "/CombinacionPas/Ficha/Presentaciones y precios/Comerciales/Creada" and id_combinacion
         * "9".
         */
        enum class Type(val rawValue: String) {
            Comerciales("Comerciales"),
            Genericos("Genericos")
        }
    }

    /**
     * Reuses the Creada event's Type, which keeps the pair's middle segment identical.
     */
    class CombinationPresentationsAndPricesScreenViewMostrada(type: CombinationPresentationsAndPricesScreenViewCreada.Type, id: Int) : LogEvent(
        path = "/CombinacionPas/Ficha/Presentaciones y precios/" + type.rawValue + "/Mostrada",
        params = mapOf("id_combinacion" to id.toString())
    )

    // ------------------------------------------ My Office ---------------------------------------------------
    class MyOfficeScreenViewCreada : LogEvent(path = "/MiConsulta/Creada")

    /**
     * The path is constant and the tab string is stored unchanged under "tab", so tabs are told
     * apart only by that parameter.
     */
    class MyOfficeChangedTab(tab: String) : LogEvent(
            path = "/MiConsulta/ChangedTab",
            params = mapOf("tab" to tab)
    )

    class MyOfficeScreenViewMostrada : LogEvent(path = "/MiConsulta/Mostrada")

    // ------------------------------------------ Profile ---------------------------------------------------
    class ProfileScreenViewCreada : LogEvent(path = "/Perfil/Creada")


    class ProfileScreenViewMostrada : LogEvent(path = "/Perfil/Mostrada")

    // ------------------------------------------ Profile Change Design Event --------------
    class ProfileChangeDesignEvent(to: String, action: String) : LogEvent(
            path = "/Perfil/Diseño/Evento/Cambiar",
            params = mapOf("a" to to, "action" to action)
    )

    // ------------------- Intereses ---------------------------------------------------
    class ProfileInterestsScreenView : LogEvent(
            path = "/Perfil/Intereses"
    )

    /**
     * Records that a change happened but not what changed, since no params are set.
     */
    class ProfileInterestsChanged : LogEvent(
            path = "/Perfil/Intereses/Evento/Cambiar"
    )

    // ------------------- Especialidades secundarias ---------------------------------------------------
    class ProfileSecondarySpecialtiesScreenView : LogEvent(
            path = "/Perfil/Especialidades secundarias"
    )

    /**
     * Same pattern as the interests events: a screen path, plus an event path under Evento/Cambiar
     * with no params.
     */
    class ProfileSecondarySpecialtiesChanged : LogEvent(
            path = "/Perfil/Especialidades secundarias/Evento/Cambiar"
    )

    // ------------------- Especialidad principal ---------------------------------------------------
    class ProfilePrimarySpecialtyScreenView : LogEvent(
            path = "/Perfil/Especialidad principal"
    )

    class ProfilePrimarySpecialtyChanged : LogEvent(
            path = "/Perfil/Especialidad principal/Evento/Cambiar"
    )

    // ------------------- Contraseña ---------------------------------------------------
    class ProfileEditPasswordScreenView : LogEvent(
            path = "/Perfil/Contrasena"
    )

    /**
     * No params are attached, so nothing about the password reaches the event.
     */
    class ProfileEditPasswordEvent : LogEvent(
            path = "/Perfil/Contrasena/Evento/Cambiar"
    )

    // ------------------- My Office (Interactions checker) -----------------------------------------
    class InteractionsCheckerScreenViewCreada : LogEvent(
            path = "/Interacciones/Creada"
    )

    class InteractionsCheckerScreenViewMostrada : LogEvent(
            path = "/Interacciones/Mostrada"
    )

    /**
     * These add and remove events carry no params, so each records the action but not which item
     * was involved.
     */
    class InteractionsCheckerAddMedicine : LogEvent(
            path = "/Interacciones/Evento/Agregar medicamento"
    )

    class InteractionsCheckerRemoveMedicine : LogEvent(
            path = "/Interacciones/Evento/Eliminar/Medicamento"
    )

    class InteractionsCheckerAddActivePrinciple : LogEvent(
            path = "/Interacciones/Evento/Agregar principio activo"
    )

    class InteractionsCheckerRemoveActivePrinciple : LogEvent(
            path = "/Interacciones/Evento/Eliminar principio activo"
    )

    class InteractionsCheckerAddCombination : LogEvent(
        path = "/Interacciones/Evento/Agregar combinacion"
    )

    class InteractionsCheckerRemoveCombination : LogEvent(
        path = "/Interacciones/Evento/Eliminar combinacion"
    )

    /**
     * Fills params in init rather than in the superclass call, because the severity mapping needs
     * a when with a throwing branch. The base default leaves params null until this block replaces
     * it.
     */
    class InteractionsCheckerDetailsScreenViewCreada(interaction: InteraccionPrincipioActivo) : LogEvent(
            path = "/Interacciones/Detalle/Creada"
    ) {
        // Runs after the LogEvent constructor has set path, so the assignment below overwrites the
        // null default for params.
        init {
            // Severity codes: 3 = leve, 6 = moderada, 10 = grave
            val interactionTypeStr = when(interaction.severidad) {
                // Example: severidad 6 skips this branch and gives tipo_interaccion "moderada".
                3 -> "leve"
                6 -> "moderada"
                10 -> "grave"
                else -> {
                    // Any code other than 3, 6 or 10 aborts construction with
                    // IllegalArgumentException, so no event object is created. Callers must filter
                    // such values or catch the exception.
                    throw IllegalArgumentException("No real interaction should have severity 'all'. It's only for filtering, and probably should be removed from the enum")
                }
            }
            // nombre_interaccion joins the two names with " - ", so names "A" and "B" give "A -
            // B".
            params = mapOf("tipo_interaccion" to interactionTypeStr, "nombre_interaccion" to interaction.paNombre + " - " + interaction.paNombre1
            )
        }
    }

    /**
     * Repeats the Creada event's mapping and params in its own init block, so a change to the
     * severity codes has to be made in both classes.
     */
    class InteractionsCheckerDetailsScreenViewMostrada(interaction: InteraccionPrincipioActivo) : LogEvent(
            path = "/Interacciones/Detalle/Mostrada"
    ) {
        init {
            // Severity codes: 3 = leve, 6 = moderada, 10 = grave
            val interactionTypeStr = when(interaction.severidad) {
                3 -> "leve"
                6 -> "moderada"
                10 -> "grave"
                else -> {
                    // Same throwing rule as the Creada detail event: an unknown code means no
                    // event is built.
                    throw IllegalArgumentException("No real interaction should have severity 'all'. It's only for filtering, and probably should be removed from the enum")
                }
            }
            params = mapOf("tipo_interaccion" to interactionTypeStr, "nombre_interaccion" to interaction.paNombre + " - " + interaction.paNombre1
            )
        }
    }

    /**
     * Carries no item type, unlike the typed remove events above.
     */
    class InteractionsCheckerRemove : LogEvent(
            path = "/Interacciones/Evento/Eliminar"
    )

    /**
     * Records clearing the whole list and carries no params.
     */
    class InteractionsCheckerRemoveAll : LogEvent(
            path = "/Interacciones/Evento/Borrar todos"
    )

    class InteractionsCheckerInfoLegalScreenViewCreada : LogEvent(
            path = "/Interacciones/Info Legal/Creada"
    )

    class InteractionsCheckerInfoLegalScreenViewMostrada : LogEvent(
            path = "/Interacciones/Info Legal/Mostrada"
    )

    // ------------------- Sponsor Previous Challenges ----------------------------------------------
    class SponsorScreenViewCreada : LogEvent(
            path = "/Sponsor/Creada"
    )

    class SponsorScreenViewMostrada : LogEvent(
            path = "/Sponsor/Mostrada"
    )

    // ------------------- Challenges ---------------------------------------------------------------
    class ChallengeScreenViewCreada(challengeId: Int, isSponsored: Boolean) : LogEvent(
            path = "/Reto/Creada",
            params = mapOf("id_reto" to challengeId.toString(), "destacado" to if (isSponsored) "1" else "0")
    )

    /**
     * Same params as the Creada event. isSponsored is encoded as "1" or "0" under destacado.
     */
    class ChallengeScreenViewMostrada(challengeId: Int, isSponsored: Boolean) : LogEvent(
            path = "/Reto/Mostrada",
            params = mapOf("id_reto" to challengeId.toString(), "destacado" to if (isSponsored) "1" else "0")
    )

    /**
     * Records three values. Example: challenge 12, answer 3, correct gives id_reto "12",
     * id_respuesta "3" and respuesta_correcta "1".
     */
    class ChallengeEventSendAnswer(challengeId: Int, answerId: Int, isCorrect: Boolean) : LogEvent(
            path = "/Reto/Evento/Enviar respuesta",
            params = mapOf("id_reto" to challengeId.toString(), "id_respuesta" to answerId.toString(), "respuesta_correcta" to if (isCorrect) "1" else "0")
    )

    /**
     * Shares keys with the show-answers event below; only the last path segment tells hiding from
     * showing.
     */
    class ChallengeEventHideAnswers(challengeId: Int, isSponsored: Boolean) : LogEvent(
            path = "/Reto/Evento/Ocultar respuestas",
            params = mapOf("id_reto" to challengeId.toString(), "destacado" to if (isSponsored) "1" else "0")
    )

    class ChallengeEventShowAnswers(challengeId: Int, isSponsored: Boolean) : LogEvent(
            path = "/Reto/Evento/Ver respuestas",
            params = mapOf("id_reto" to challengeId.toString(), "destacado" to if (isSponsored) "1" else "0")
    )

    /**
     * Uses the key retoId and has no destacado flag, unlike the other challenge events, so it does
     * not match lookups on id_reto.
     */
    class ChallengeExternal(challengeId: Int) : LogEvent(
        path = "/Reto/Externo",
        params = mapOf("retoId" to challengeId.toString())
    )

    // ------------------- Challenges External Share -------------------------------------------------
    class ChallengeEventShareWhatsapp(challengeId: Int, isSponsored: Boolean) : LogEvent(
        path = "/Reto/Detalle/Evento/WhatsApp",
        params = mapOf("id_reto" to challengeId.toString(), "destacado" to if (isSponsored) "1" else "0")
    )

    /**
     * Has the same params as the WhatsApp share event; only the path segment differs.
     */
    class ChallengeEventShareNative(challengeId: Int, isSponsored: Boolean) : LogEvent(
        path = "/Reto/Detalle/Evento/ShareNativo",
        params = mapOf("id_reto" to challengeId.toString(), "destacado" to if (isSponsored) "1" else "0")
    )

    // ------------------- Challenge Correct Responses ----------------------------------------------
    class ChallengeCorrectAnswerScreenViewCreada(challengeId: Int) : LogEvent(
            path = "/Reto/Respuesta correcta/Creada",
            params = mapOf("id_reto" to challengeId.toString())
    )

    /**
     * Carries only the challenge id, as the Creada event does.
     */
    class ChallengeCorrectAnswerScreenViewMostrada(challengeId: Int) : LogEvent(
            path = "/Reto/Respuesta correcta/Mostrada",
            params = mapOf("id_reto" to challengeId.toString())
    )

    // ------------------- Biblioteca ---------------------------------------------------------------
    class NoteEditionScreenViewCreada(contentId: Int, contentType: String) : LogEvent(
            path = "/Notas/Edicion/Creada",
            params = mapOf("content_id" to contentId.toString(), "content_type" to contentType)
    )

    /**
     * contentId is converted with toString, and contentType is stored unchanged, under the same
     * keys as the Creada event.
     */
    class NoteEditionScreenViewMostrada(contentId: Int, contentType: String) : LogEvent(
            path = "/Notas/Edicion/Mostrada",
            params = mapOf("content_id" to contentId.toString(), "content_type" to contentType)
    )

    class BookmarksScreenViewCreada : LogEvent(
            path = "/Marcadores/Creada"
    )

    class BookmarksScreenViewMostrada : LogEvent(
            path = "/Marcadores/Mostrada"
    )

    // ------------------- Previous Challenges ------------------------------------------------------

    class ChallengeListScreenViewCreada : LogEvent(path = "/Reto/Retos pasados/Creada")

    class ChallengeListScreenViewMostrada : LogEvent(path = "/Reto/Retos pasados/Mostrada")

    // ------------------- UTM ----------------------------------------------------------------------
    class IntentHandler(uri: String?, utmSource: String?, utmMedium: String?, utmCampaign: String?, utmTerm: String?, utmContent: String?) : LogEvent(
            path = "/Utm/Handler",
            params = mapOf("uri" to (uri?: ""), "utm_source" to (utmSource?: ""), "utm_medium" to (utmMedium?: ""), "utm_campaign" to (utmCampaign?: ""), "utm_term" to (utmTerm?: ""), "utm_content" to (utmContent?: ""))
    )

    // ------------------------------------------ Search (Pantalla) ---------------------------------
    class HomeSearchScreenViewCreada : LogEvent(path = "/Home/Buscador/Creada")

    class HomeSearchScreenViewMostrada : LogEvent(path = "/Home/Buscador/Mostrada")

    /**
     * A separate path under the same prefix, kept apart from the screen view events by its final
     * "Click" segment.
     */
    class HomeSearchClicked : LogEvent(path = "/Home/Buscador/Click")

    /**
     * All three strings are stored unchanged, so the query text is recorded exactly as the caller
     * passes it.
     */
    class HomeSearchEventSearch(idVinculante: String, tipoVinculante: String, queryString: String) : LogEvent(
        path = "/Home/Buscador/Evento/Buscar",
        params = mapOf("id_vinculante" to idVinculante, "tipo_vinculante" to tipoVinculante, "query_string" to queryString)
    )

    /**
     * The opened item is only a parameter; the path is the same for every item.
     */
    class HomeSearchOpenEvent(item: String) : LogEvent(
        path = "/Home/Buscador/Evento/Abrir",
        params = mapOf("item" to item)
    )

    /**
     * No params, so the query being cancelled is not recorded.
     */
    class HomeSearchCancelEvent : LogEvent(
        path = "/Home/Buscador/Evento/Cancelar busqueda"
    )

    // ------------------------------------------ Configuration ------------------------------------------
    class ConfigurationUpdateDbEvent : LogEvent(
        path = "/Configuracion/Evento/Actualizacion BBDD"
    )

    // ------------------------------------------ Calculators (Pantalla) ------------------------------------------
    class CalculatorsScreenViewCreada : LogEvent(path = "/Herramientas/Alfabetico/Creada")

    class CalculatorsScreenViewMostrada : LogEvent(path = "/Herramientas/Alfabetico/Mostrada")

    class CalculatorsCategoriesScreenViewCreada : LogEvent(path = "/Herramientas/Categorias/Creada")

    class CalculatorsCategoriesScreenViewMostrada : LogEvent(path = "/Herramientas/Categorias/Mostrada")

    /**
     * The path is constant, and the category is given only through nombre_categoria.
     */
    class CalculatorsCategoryScreenView(categoryName: String) : LogEvent(
        path = "/Herramientas/Categoria",
        params = mapOf("nombre_categoria" to categoryName)
    )

    /**
     * Borrows the Origin enum from CalculatorFavoriteAdded, so adding and removing a favourite
     * record the same set of origen values.
     */
    class CalculatorFavoriteRemoved(calculatorName: String, origin: CalculatorFavoriteAdded.Origin) : LogEvent(
            path = "/Herramientas/Favorito/Quitar",
            params = mapOf("calculadora" to calculatorName, "origen" to origin.rawValue)
    )

    /**
     * origen takes the enum's rawValue, not its name. Example: Favorites gives origen "favoritas".
     */
    class CalculatorFavoriteAdded(calculatorName: String, origin: Origin) : LogEvent(
            path = "/Herramientas/Favorito/Añadir",
            params = mapOf("calculadora" to calculatorName, "origen" to origin.rawValue)
    ) {
        // Its four rawValues also appear in CalculatorOpenedScreenViewCreada.Origin. The two enums
        // are separate types, so a value of one cannot be passed where the other is expected.
        enum class Origin(val rawValue: String) {
            All("todas"),
            Favorites("favoritas"),
            Category("categoría"),
            Calculator("calculadora")
        }
    }

    class CalculatorInfoSheetOpened(calculatorName: String) : LogEvent(
        path = "/Herramientas/Informacion",
        params = mapOf("calculadora" to calculatorName)
    )

    class CalculatorOpenedScreenViewCreada(calculatorName: String, origin: Origin) : LogEvent(
        path = "/Herramientas/Creada",
        params = mapOf("calculadora" to calculatorName, "origen" to origin.rawValue)
    ) {
        /**
         * Adds Search and UriRoute to the four origins used by the favourite events.
         */
        enum class Origin(val rawValue: String) {
            All("todas"),
            Favorites("favoritas"),
            Category("categoría"),
            Calculator("calculadora"),
            Search("busqueda"),
            UriRoute("rutaURI");

            /**
             * from looks up a constant by rawValue, not by constant name, using exact
             * case-sensitive string equality. Example: "busqueda" returns Search, while "Search"
             * matches nothing.
             */
            companion object {
                /**
                 * first throws NoSuchElementException when no rawValue matches. A caller must pass
                 * one of the six strings exactly, including the accent in "categoría".
                 */
                fun from(findValue: String): Origin = Origin.values().first { it.rawValue == findValue }
            }
        }
    }

    /**
     * Takes the Creada event's Origin, so both events of the pair accept the same six origins.
     */
    class CalculatorOpenedScreenViewMostrada(calculatorName: String, origin: CalculatorOpenedScreenViewCreada.Origin) : LogEvent(
        path = "/Herramientas/Mostrada",
        params = mapOf("calculadora" to calculatorName, "origen" to origin.rawValue)
    )

    // ------------------------------------------ Home ---------------------------------------------
    class HomeHorizontalButtonTap(buttonType: ButtonType) : LogEvent(
        path = "/Home/MenuIcon/" + buttonType.rawValue + "/Click"
    ) {
        /**
         * The rawValues contain spaces and accented letters and go into the path without encoding.
         * Example: Calculators gives "/Home/MenuIcon/Herramientas/Click".
         */
        enum class ButtonType(val rawValue: String) {
            InteractionsChecker("Comprobación Interacciones"),
            Calculators("Herramientas")
        }
    }

    /**
     * Stores five strings as given. Keys differ from argument names: androidVersion goes under
     * version_android and deviceType under tipo_dispositivo.
     */
    class HomeScreenViewCreada(appVersion: String, dbVersion: String, androidVersion: String, deviceType: String, ipaVersion: String) : LogEvent(
        path = "/Home/Creada",
        params = mapOf(
            "version_app" to appVersion,
            "version_db" to dbVersion,
            "version_android" to androidVersion,
            "tipo_dispositivo" to deviceType,
            "version_ipa" to ipaVersion
        )
    )

    /**
     * Uses the same five keys as the Creada event, so both can be compared field by field.
     */
    class HomeScreenViewMostrada(appVersion: String, dbVersion: String, androidVersion: String, deviceType: String, ipaVersion: String) : LogEvent(
        path = "/Home/Mostrada",
        params = mapOf(
            "version_app" to appVersion,
            "version_db" to dbVersion,
            "version_android" to androidVersion,
            "tipo_dispositivo" to deviceType,
            "version_ipa" to ipaVersion
        )
    )

    /**
     * Both Int positions are converted to decimal strings. Example: feed "main", item 4, offset
     * 1280 gives scroll_item "4" and scroll_px_pos "1280".
     */
    class HomeFeedScroll(feedId: String, scrollItem: Int, scrollPxPos: Int) : LogEvent(
        path = "/Home/Feed/Scroll",
        params = mapOf(
            "feed_id" to feedId,
            "scroll_item" to scrollItem.toString(),
            "scroll_px_pos" to scrollPxPos.toString()
        )
    )

    // ------------------------------------------ Activity (Actividad farmacológica) ---------------
    class PharmaActivityScreenViewCreada : LogEvent(
        path = "/Navegacion/Actividad farmacologica/Creada"
    )

    class PharmaActivityScreenViewMostrada : LogEvent(
        path = "/Navegacion/Actividad farmacologica/Mostrada"
    )

    // ------------------------------------------ Explorar/Explore ---------------------------------------------

    class ExploreScreenViewCreada : LogEvent(
        path = "/Explorar/Creada"
    )

    class ExploreScreenViewMostrada : LogEvent(
        path = "/Explorar/Mostrada"
    )

    /**
     * The slug is concatenated as the last path segment, and no params are set, so each distinct
     * slug gives its own path. Example: "abc" gives "/Explorar/ListasMedicamentos/abc".
     */
    class ExploreMedicineListsTap(buttonSlug: String) : LogEvent(
        path = "/Explorar/ListasMedicamentos/" + buttonSlug
    )

    /**
     * Same concatenation pattern as the medicine list tap, under a different path prefix.
     */
    class ExploreKnowledgeCentersTap(buttonSlug: String) : LogEvent(
        path = "/Explorar/CentrosConocimiento/" + buttonSlug
    )

    /**
     * Same pattern again. The slug is not checked or encoded, so any slashes in it add further
     * path segments.
     */
    class ExploreHorizontalButtonTap(buttonSlug: String) : LogEvent(
        path = "/Explorar/BotonesHorizontales/" + buttonSlug
    )

    // ------------------------------------------ Knowledge center ---------------

    class KnowledgeCenterFaesFarmaEvent : LogEvent(
        path = "/Home/ListadoKnowledgeCenters/kc_out/Visto"
    )

    // ------------------------------------------ Knowledge center ---------------

    class KnowledgeCenterLillyEvent : LogEvent(
        path = "/Home/ListadoKnowledgeCenters/kc_lilly/Visto"
    )

    // ------------------------------------------ Knowledge center local app ---------------
    class KnowledgeCenterNavigateLocalEvent(name: String) : LogEvent(
        path = "/Evento/Apertura/$name"
    )

    // ------------------------------------------ Knowledge center store ---------------
    class KnowledgeCenterNavigateStoreEvent(name: String) : LogEvent(
        path = "/Evento/Store/$name"
    )
}
