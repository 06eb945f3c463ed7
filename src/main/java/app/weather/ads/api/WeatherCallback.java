/*
 * Routes the outcome of an asynchronous weather request to one of two callbacks. An HTTP 2xx
 * response with a body goes to onSuccess. Network failures and non-2xx responses both go to
 * onFail, which gets no detail about the cause.
 */
package app.weather.ads.api;

import com.qualelia.model.OWMResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WeatherCallback implements Callback<OWMResponse> {

    public final Function0<Unit> onFail;
    public final Function1<? super OWMResponse, Unit> onSuccess;

    public WeatherCallback(
            final Function0<Unit> onFail,
            final Function1<? super OWMResponse, Unit> onSuccess
    ) {
        this.onFail = onFail;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onFailure(final Call<OWMResponse> call, Throwable t) {
        onFail.invoke();
    }

    @Override
    public void onResponse(
            final Call<OWMResponse> call,
            final Response<OWMResponse> response
    ) {
        if (response.isSuccessful()) {
            OWMResponse body = response.body();
            // A successful response with no body throws instead of calling either callback.
            if (body == null) {
                throw new NullPointerException();
            }
            onSuccess.invoke(body);
        } else {
            onFail.invoke();
        }

    }


}
