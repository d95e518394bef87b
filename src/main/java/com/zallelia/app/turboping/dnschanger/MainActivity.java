/*
 * Reads the two addresses, gets the user's VPN consent and asks the injected presenter to start
 * DNSService, or to stop it when the last status was running. The view methods showDnsModel and
 * setStatus update the labels and the button's text. onResume asks an already running service to
 * re-post its state, and onDestroy unsubscribes the presenter.
 */
package com.zallelia.app.turboping.dnschanger;

import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.zallelia.app.turboping.R;
import com.zallelia.app.turboping.di.component.AppComponent;
import com.zallelia.app.turboping.model.DnsModel;

/**
 * The DNS changer screen: the user types a primary and a secondary DNS address and starts or stops
 * DNSService through the presenter.
 */
public class MainActivity extends AppCompatActivity implements DnsChangerView {

    /**
     * Lets onActivityResult tell the consent result apart from any other.
     */
    private static final int REQUEST_VPN = 1;

    DnsChangerPresenter presenter;
    Gson gson;
    private EditText firstDns;
    private EditText secondDns;
    private TextView statusText;
    private TextView modelText;
    private Button button;
    /**
     * 1 means running, as set through setStatus; any other value, including the initial 0, makes
     * the button try a start.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        firstDns = findViewById(R.id.firstDns);
        secondDns = findViewById(R.id.secondDns);
        statusText = findViewById(R.id.status);
        modelText = findViewById(R.id.dnsModel);
        button = findViewById(R.id.button);
        button.setOnClickListener(v -> onButtonClick());
        // Needs both the module and the AppComponent: build() throws IllegalStateException if
        // either is missing, as DnsChangerTest checks.
        DaggerDnsChangerComponent.builder()
                .setModule(new DnsChangerModule(this))
                .setAppComponent((AppComponent) getApplication())
                .build()
                .inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen opened while the service runs would otherwise show stopped; the start request
        // makes the service re-post its status and model.
        if (presenter.isServiceRunning()) {
            presenter.requestStart();
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, a recreated screen's old presenter would still take bus events, which
        // DnsChangerTest rules out.
        presenter.unsubscribe();
        super.onDestroy();
    }

    private void onButtonClick() {
        // For example, status 0 with an empty primary field shows the snackbar and starts nothing,
        // while the secondary field may stay empty.
        if (status == 1) {
            presenter.requestStop();
        } else if (firstDns.getText().toString().isEmpty()) {
            Snackbar.make(button, R.string.primary_dns_empty, Snackbar.LENGTH_LONG).show();
        } else {
            // VpnService needs the user's consent once; prepare() returns null when it is given.
            Intent consent = VpnService.prepare(this);
            if (consent != null) {
                startActivityForResult(consent, REQUEST_VPN);
            } else {
                startDnsService();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refused consent or another request code starts nothing.
        if (requestCode == REQUEST_VPN && resultCode == RESULT_OK) {
            startDnsService();
        }
    }

    private void startDnsService() {
        presenter.startDnsService(new DnsModel(firstDns.getText().toString(), secondDns.getText().toString()));
    }

    @Override
    public void showDnsModel(DnsModel model) {
        modelText.setText(getString(R.string.dns_model, model.getFirstDns(), model.getSecondDns()));
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
        statusText.setText(status == 1 ? R.string.status_running : R.string.status_stopped);
        button.setText(status == 1 ? R.string.stop : R.string.start);
    }
}
