/*
 * Persists one value, the employment contract id counter: load copies last_id into
 * EmploymentContract.lastContractId, and save writes it back.
 */
package me.vallero.cs.game.config;

import me.vallero.cs.game.company.EmploymentContract;

public class EmploymentContractsConfiguration extends Configuration {
    public EmploymentContractsConfiguration() {
        super("employment_contracts.yml");
    }

    @Override
    public void load() {
        EmploymentContract.lastContractId = this.getInt("last_id");
    }

    @Override
    public void save() {
        // The counter is set before super.save() so the saved data holds the current value.
        this.set("last_id", EmploymentContract.lastContractId);
        super.save();
    }

    @Override
    public void create() {

    }
}
