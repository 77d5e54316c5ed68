package app.network

import a7.DrawablesScheduler
import app.userdata.UpdateUserDataRequest
import app.userdata.UserDataProfile
import gr.d_2
import hr.c_2
import hr.f
import jr.t_2
import kotlin.reflect.typeOf
import kt.o
import networkconfig.NetworkConfig
import qr.b_2
import userdata.UserDataApi
import yj.ProjectDetails
import zg.a_2

class UserDataService(val serviceProvider: NetworkConfig, val projectDetails: ProjectDetails) : DrawablesScheduler(),
    UserDataApi {

    val projectId = projectDetails.projectId
    val profileConfig = UserDataProfileConfig(this)

    val requestConfig = UserDataRequestConfig(this)

    override suspend fun updateProfile(updateUserDataRequest: UpdateUserDataRequest): UserDataProfile {

        // use closes the client when the block finishes, including when it throws.
        return uq.f.a(profileConfig).use { profileClient ->
            val request = d_2()
            requestConfig(request)
            a_2.l(request, "user/profile")
            request.b(t_2.d)
            // The update request becomes the body here, while getProfile sets none.
            request.d = updateUserDataRequest
            val statement = f(request, profileClient)
            // Resolves the statement according to the requested result type
            when (UserDataProfile::class) {
                f::class -> statement as UserDataProfile
                c_2::class -> statement.c() as UserDataProfile
                else -> {
                    val response = statement.d()
                    try {
                        val call = response.b()
                        // typeOf keeps the full type, including nullability and type arguments,
                        // for decoding.
                        val profileType = typeOf<UserDataProfile>()
                        call.f(b_2(o.d(profileType), UserDataProfile::class, profileType)) as UserDataProfile
                    } finally {
                        // Runs whether decoding succeeds or throws, so the response reaches this
                        // call in both cases.
                        a2.d_2.j(response)
                    }
                }
            }
        }

    }


    override suspend fun getProfile(): UserDataProfile {

        val profile: UserDataProfile = uq.f.a(profileConfig).use { profileClient ->
            val request = d_2()
            requestConfig(request)
            a_2.l(request, "user/profile")
            request.b(t_2.b)
            val statement = f(request, profileClient)
            // Resolves the statement according to the requested result type
            when (UserDataProfile::class) {
                f::class -> statement as UserDataProfile
                c_2::class -> statement.c() as UserDataProfile
                else -> {
                    val response = statement.d()
                    try {
                        val call = response.b()
                        val profileType = typeOf<UserDataProfile>()
                        call.f(b_2(o.d(profileType), UserDataProfile::class, profileType)) as UserDataProfile
                    } finally {
                        a2.d_2.j(response)
                    }
                }
            }
        }
        // Writes the whole profile to standard output on every successful call.
        println(profile.toString() + "--> \n ")

        return profile

    }

}
