/*
 * Declares the Retrofit endpoints that MyApi wraps; relative paths resolve against the base URL,
 * while the @Url methods take full addresses. Most calls carry Accept-Language, a trainer id
 * header and an Authorization header, and Retrofit omits any header whose value is null. Return
 * types tell Retrofit what to build: model classes through Gson, ResponseBody as the raw reply and
 * Void with no body read.
 */
package gartetor.com.br.nufitness.networking;

import gartetor.com.br.nufitness.models.CEPResponse;
import gartetor.com.br.nufitness.models.FinishRequest;
import gartetor.com.br.nufitness.models.Goal;
import gartetor.com.br.nufitness.models.HomeResponse;
import gartetor.com.br.nufitness.models.Message;
import gartetor.com.br.nufitness.models.MessageSeenResponse;
import gartetor.com.br.nufitness.models.PagarmeRequest;
import gartetor.com.br.nufitness.models.PagarmeResponse;
import gartetor.com.br.nufitness.models.Progress;
import gartetor.com.br.nufitness.models.PurchaseRequest;
import gartetor.com.br.nufitness.models.PurchaseResponse;
import gartetor.com.br.nufitness.models.SendVideoRequest;
import gartetor.com.br.nufitness.models.Starter;
import gartetor.com.br.nufitness.models.TermsResponse;
import gartetor.com.br.nufitness.models.UserEditRequest;
import gartetor.com.br.nufitness.models.UserResponse;
import gartetor.com.br.nufitness.models.Workout;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MyApiEndpointsInterface {

    /**
     * Registration sends the full UserResponse as JSON and carries no Authorization header.
     */
    @POST("clients")
    Call<UserResponse> register(@Header("Accept-Language") String language, @Header("app-trainer-id") String appTrainerID, @Body UserResponse body);

    @POST("home")
    Call<Starter> callHome();

    @GET("home")
    Call<HomeResponse> getHome(@Header("Accept-Language") String language, @Header("app-trainer-id") String appTrainerID, @Header("Authorization") String auth);

    /**
     * app_os and app_version are fixed in the path, so every login reports Android and version
     * 2.01.
     */
    @GET("clients?app_os=Android&app_version=2.01")
    Call<UserResponse> login(@Header("Accept-Language") String language, @Header("app-trainer-id") String appTrainerID, @Header("Authorization") String auth);

    /**
     * Both editUser overloads hit the same PUT clients/{userID}; Java picks one by the body's
     * declared type, and only the serialised body differs.
     */
    @PUT("clients/{userID}")
    Call<UserResponse> editUser(@Header("Accept-Language") String language, @Header("app-trainer-id") String appTrainerID, @Header("Authorization") String auth, @Body UserEditRequest body, @Path("userID") String userID);

    @PUT("clients/{userID}")
    Call<UserResponse> editUser(@Header("Accept-Language") String language, @Header("app-trainer-id") String appTrainerID, @Header("Authorization") String auth, @Body UserResponse body, @Path("userID") String userID);

    @POST("clients/trainings/{id}/finish")
    Call<Workout> finish(@Header("Accept-Language") String language, @Header("app-trainer-id") String appTrainerID, @Header("Authorization") String auth, @Path("id") String trainingID, @Body FinishRequest body);

    @GET("goals")
    Call<ArrayList<Goal>> getGoals(@Header("Accept-Language") String language, @Header("app-trainer-id") String appTrainerID);

    @GET("clients/messages")
    Call<ArrayList<Message>> getMessages(@Header("Accept-Language") String language, @Header("app-trainer-id") String appTrainerID, @Header("Authorization") String auth);

    @POST("clients/messages")
    Call<Message> sendMessages(@Header("Accept-Language") String language, @Header("app-trainer-id") String appTrainerID, @Header("Authorization") String auth, @Body Message body);

    /**
     * A PUT with no body; messageID is appended as ?id=value on the URL.
     */
    @PUT("clients/messages")
    Call<MessageSeenResponse> messagesSeen(@Header("Accept-Language") String language, @Header("app-trainer-id") String appTrainerID, @Header("Authorization") String auth, @Query("id") String messageID);

    @POST("clients/progresses")
    Call<Progress> sendProgress(@Header("Accept-Language") String language, @Header("app-trainer-id") String appTrainerID, @Header("Authorization") String auth, @Body Progress body);

    /**
     * The reply body is not read, hence Call<Void>; MyApi reports only its status code.
     */
    @GET("clients/photo-requests/skip")
    Call<Void> skip(@Header("Accept-Language") String language, @Header("app-trainer-id") String appTrainerID, @Header("Authorization") String auth);

    @POST("clients/terms")
    Call<TermsResponse> terms(@Header("Accept-Language") String language, @Header("app-trainer-id") String appTrainerID, @Header("Authorization") String auth);

    /**
     * The two payment calls send the trainer id under the header app-trainer-exercise_id rather
     * than app-trainer-id.
     */
    @POST("clients/payment")
    Call<PurchaseResponse> purchase(@Header("Accept-Language") String language, @Header("app-trainer-exercise_id") String appTrainerID, @Header("Authorization") String auth, @Body PurchaseRequest body);

    @POST("clients/payment/pagarme")
    Call<PagarmeResponse> purchasePagarme(@Header("Accept-Language") String language, @Header("app-trainer-exercise_id") String appTrainerID, @Header("Authorization") String auth, @Body PagarmeRequest body);

    /**
     * Returns the raw body so MyApi can read the terms as a plain string.
     */
    @GET("terms")
    Call<ResponseBody> getTerms(@Header("Accept-Language") String language, @Header("app-trainer-id") String appTrainerID, @Header("Authorization") String auth);

    @GET
    Call<CEPResponse> cep(@Url String url);

    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * Only the Authorization header is sent, with no language or trainer id.
     */
    @POST("clients/send-video")
    Call<Message> sendVideo(@Header("Authorization") String auth, @Body SendVideoRequest body);
}
