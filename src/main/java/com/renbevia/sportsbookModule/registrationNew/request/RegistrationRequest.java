package com.renbevia.sportsbookModule.registrationNew.request;

import com.renbevia.sportsbookModule.registrationNew.listener.RegistrationResponseListener;
import com.renbevia.sportsbookModule.registrationNew.model.RegistrationModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the registration form and hands it to the listener. An HTTP error hands over a null body;
 * a transport failure is only logged.
 */
public class RegistrationRequest {

    private final RegistrationResponseListener registrationResponseListener;

    public RegistrationRequest(RegistrationResponseListener registrationResponseListener) {
        this.registrationResponseListener = registrationResponseListener;
    }

    /**
     * The form path is resolved against baseUrl, which must end with "/".
     */
    public void getRegistrationModel(String path, String baseUrl) {
        RegistrationRetrofitClient.getInstance(baseUrl).getRegistrationApiService().getRegistrationModel(path)
                .enqueue(new Callback<RegistrationModel>() {
                    @Override
                    public void onResponse(Call<RegistrationModel> call, Response<RegistrationModel> response) {
                        registrationResponseListener.onResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<RegistrationModel> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }
}
