package com.dorvatra.app.fragments

import kotlin.jvm.internal.Ref

/**
 * Handle airable source authentication
 * @param auth authentication type
 * @param optionAuth The authentication option
 * @param tmpUserName The user name
 * @param tmpPwd The user password
 */
internal suspend fun AirableFragment.handleLoginAuth(
    auth: String,
    optionAuth: String,
    tmpUserName: Ref.ObjectRef<String>,
    tmpPwd: Ref.ObjectRef<String>
) {

    // The holders are read when this runs, so the latest typed credentials are sent.
    this.viewModel.handleAirableSourceAuth(
        args.address,
        auth,
        tmpUserName.element,
        tmpPwd.element,
        optionAuth,
    )

}
