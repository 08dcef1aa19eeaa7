package app.data.reductor.module.lambda.impl

import app.client.shared.core.state.selectors.AppStageSelector

/**
 * The stage a stage epic works on (AppReductorModule.metaEpic): it picks that stage's state for
 * the epic's cursor, while what the epic emits is dispatched to the same stage.
 */
class AppStageDispatcher(organizationSlug: String, appCodeName: String) :
        AppStageSelector(organizationSlug, appCodeName)
