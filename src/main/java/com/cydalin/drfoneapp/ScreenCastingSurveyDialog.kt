/*
 * A dialog for an AIToolsHomeActivity that passes the activity and event consumer straight to
 * EventDialog and adds nothing of its own.
 */
package com.cydalin.drfoneapp

import com.cydalin.common.base.DialogEvent

import callback.DialogEventConsumer

import dialog.EventDialog

class ScreenCastingSurveyDialog(
    activity: AIToolsHomeActivity,
    consumer: DialogEventConsumer<DialogEvent>
) : EventDialog(activity, consumer)
