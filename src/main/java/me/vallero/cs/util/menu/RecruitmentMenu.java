/*
 * A shared 54-slot deal screen between an employer and an employee of a company. Each DealTerm
 * gets one row, with the employer's edit button in column 0, the employee's in column 8 and the
 * current value in column 4; slots 38 and 42 toggle each side's approval. When both approvals are
 * set, every term's applyChanges runs, then onConfirm, then closeInventory, which unregisters the
 * listener, runs onClose and messages both parties. Closing the inventory without an edit in
 * progress cancels the deal. The listener is registered once in the constructor, and each term's
 * edit menu reopens this one when it finishes.
 */
package me.vallero.cs.util.menu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

import me.vallero.cs.CitySimulator;
import me.vallero.cs.game.citizen.Citizen;
import me.vallero.cs.game.citizen.PlayerCitizen;
import me.vallero.cs.game.company.Company;
import me.vallero.cs.util.deal.DealTerm;
import me.vallero.cs.util.deal.terms.RankTerm;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class RecruitmentMenu extends SimpleMenu implements Listener {

    /**
     * Runs after every term has been applied and before the closing step; it defaults to a no-op,
     * so it can be left unset.
     */
    private Consumer<RecruitmentMenu> onConfirm;
    /**
     * Runs on every close, approved or cancelled, and is passed no flag telling which.
     */
    private Consumer<RecruitmentMenu> onClose;

    private Company company;
    private Citizen employer;
    private Citizen employee;

    /**
     * Either approval setter checks both flags and confirms the deal once both are true.
     */
    private boolean employerAccept;
    private boolean employeeAccept;

    /**
     * Set only when the menu is closed with no edit in progress; closeInventory uses it to choose
     * the messages it sends.
     */
    private boolean cancelled;
    /**
     * Set first in closeInventory, so close events fired while it closes the players' inventories
     * do not cancel a finished deal.
     */
    private boolean finished;

    /**
     * Term n occupies row n, in slots 9n, 9n + 4 and 9n + 8, and clicks map back with slot / 9, so
     * the six rows hold at most 6 terms.
     */
    private ArrayList<DealTerm> terms;

    public RecruitmentMenu(Citizen employer, Company company, Citizen employee) {
        super(company.getName() + " / Recruitment", 54);

        this.employer = employer;
        this.company = company;
        this.employee = employee;

        this.employerAccept = false;
        this.employeeAccept = false;

        this.onClose = (menu) -> {};
        this.onConfirm = (menu) -> {};

        this.terms = new ArrayList<>();

        finished = false;
        cancelled = false;

        // Rank is the only term, so it takes row 0.
        terms.add(new RankTerm(this, 0));

        // initInventory reads terms, so the terms must be added before it runs.
        initInventory();
        // Registered once here and removed in closeInventory, so the listener stays active while
        // players move between this menu and a term's edit menu; the inherited viewers count is
        // not used.
        Bukkit.getPluginManager().registerEvents(this, CitySimulator.getInstance());
    }

    public void initInventory() {
        inventory.clear();

        // Fills columns 1 to 3 and 5 to 7 of every row with panes, leaving columns 0, 4 and 8 for
        // the terms; the panes in slots 38 and 42 are then replaced by the approval buttons.
        for (int i = 0; i <= 53; i++) {
            int x = i % 9;

            if(x == 1 || x == 2 || x == 3 ||
                    x == 5 || x == 6 || x == 7
            ) {
                setItem(i, new SimpleItem(Material.RED_STAINED_GLASS_PANE, ""));
            }
        }

        int i = 0;

        for(DealTerm term : terms) {
            // Both sides get the same icon: column 0 for the employer and column 8 for the
            // employee, while column 4 matches what DealTerm.setValue redraws.
            setItem(i*9, new SimpleItem(term.getIcon(), "§3" + term.getDescription()));
            setItem(8+i*9, new SimpleItem(term.getIcon(), "§3" + term.getDescription()));
            setItem(4+i*9, new SimpleItem(term.getIcon(), "§3Current " + term.getDescription(), Arrays.asList("§7" + term.getValue().toString())));

            i++;
        }

        // The setters redraw slots 38 and 42 from the stored flags; since each setter confirms
        // when both flags are true, this runs confirmDeal if both are already set.
        setEmployerAccept(employerAccept);
        setEmployeeAccept(employeeAccept);
    }

    public void confirmDeal() {
        // Terms are applied before onConfirm, so the callback runs after every change has been
        // written; cancelled is still false, so closeInventory sends the approval messages.
        for(DealTerm term : terms) {
            term.applyChanges();
        }
        onConfirm.accept(this);
        closeInventory();
    }

    public Consumer<RecruitmentMenu> getOnConfirm() {
        return onConfirm;
    }

    public void setOnConfirm(Consumer<RecruitmentMenu> onConfirm) {
        this.onConfirm = onConfirm;
    }

    public Consumer<RecruitmentMenu> getOnClose() {
        return onClose;
    }

    public void setOnClose(Consumer<RecruitmentMenu> onClose) {
        this.onClose = onClose;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public Citizen getEmployer() {
        return employer;
    }

    public void setEmployer(Citizen employer) {
        this.employer = employer;
    }

    public Citizen getEmployee() {
        return employee;
    }

    public void setEmployee(Citizen employee) {
        this.employee = employee;
    }

    public boolean hasEmployerAccepted() {
        return employerAccept;
    }

    public void setEmployerAccept(boolean employerAccept) {
        this.employerAccept = employerAccept;

        if(employerAccept) {
            setItem(38, new SimpleItem(Material.GREEN_CONCRETE, "§aThe employer has validated the deal.", Arrays.asList("§7" + employer.getFullName())));
        } else {
            setItem(38, new SimpleItem(Material.RED_CONCRETE, "§cThe employer has not validated the deal.", Arrays.asList("§7" + employer.getFullName())));
        }

        // Whichever setter completes the pair triggers confirmDeal, so the deal closes from inside
        // the click handler that set the second approval.
        if(employerAccept && employeeAccept) {
            confirmDeal();
        }
    }

    public boolean hasEmployeeAccepted() {
        return employeeAccept;
    }

    public void setEmployeeAccept(boolean employeeAccept) {
        this.employeeAccept = employeeAccept;

        if(employeeAccept) {
            setItem(42, new SimpleItem(Material.GREEN_CONCRETE, "§aThe employee has validated the deal.", Arrays.asList("§7" + employee.getFullName())));
        } else {
            setItem(42, new SimpleItem(Material.RED_CONCRETE, "§cThe employee has not validated the deal.", Arrays.asList("§7" + employee.getFullName())));
        }

        if(employerAccept && employeeAccept) {
            confirmDeal();
        }
    }

    @Override
    public void openInventory(Player player) {
        // Overrides the base version, so no inner listener is registered and no viewer is counted;
        // the listener registered in the constructor handles the events.
        player.openInventory(getInventory());
    }

    @Override
    public void closeInventory() {
        finished = true;

        // Unregistered before onClose runs, so from here on the menu receives no more clicks or
        // close events.
        HandlerList.unregisterAll(this);
        // Only the slot map is emptied; the inventory contents stay as they are.
        items.clear();

        onClose.accept(this);

        // The employee != employer checks keep a citizen who recruits themselves from getting each
        // message twice.
        if(!cancelled) employer.sendMessage("§7The deal has been approved.");
        if(employer instanceof PlayerCitizen) ((PlayerCitizen) employer).getPlayer().closeInventory();

        if(employee != employer) {
            if(!cancelled) employee.sendMessage("§7The deal has been approved.");
            if(employee instanceof PlayerCitizen) ((PlayerCitizen) employee).getPlayer().closeInventory();
        }

        if(cancelled) {
            employer.sendMessage("§7The recruitment has been cancelled.");
            if(employee != employer) {
                employee.sendMessage("§7The recruitment has been cancelled.");
            }
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if(e.getInventory().equals(inventory)) {
            Player player = (Player) e.getWhoClicked();
            ItemStack item = e.getCurrentItem();

            // Every click in this menu is cancelled, empty slots included, so nothing can be taken
            // or placed. Clicks in the player's own inventory below go no further.
            e.setCancelled(true);

            if(item == null || !inventory.equals(e.getClickedInventory()))
                return;

            // Column 4 belongs to neither half, so current values are display-only and clicking
            // them does nothing. Only columns 0 and 8 hold the edit buttons.
            int slot = e.getSlot();
            int x = slot % 9;

            // Left half belongs to the employer, right half to the employee
            if(x < 4) {
                // Only the employer's own clicks count on the left half; other viewers' clicks
                // stay cancelled and are ignored.
                if(player.getUniqueId().equals(employer.getUniqueId())) {
                    if(slot == 38) {
                        setEmployerAccept(!employerAccept);
                    } else if(x == 0) {
                        // The row of the clicked slot picks the term, so slot 9 gives row 1.
                        int index = slot / 9;

                        DealTerm term = terms.get(index);

                        // The cast requires the employer to be a PlayerCitizen; the UUID match
                        // above ties them to the clicking player.
                        PlayerCitizen pc = (PlayerCitizen) employer;

                        // active and lastCitizen are set before onChange, so when opening the edit
                        // menu closes this one, onClose sees an edit in progress and does not
                        // cancel.
                        term.setActive(true);
                        term.setLastCitizen(pc);
                        term.onChange(pc.getPlayer());
                    }
                }
            } else if(x > 4) {
                // Mirrors the employer branch for the right half, with approval in slot 42 and
                // edit buttons in column 8.
                if(player.getUniqueId().equals(employee.getUniqueId())) {
                    if(slot == 42) {
                        setEmployeeAccept(!employeeAccept);
                    } else if(x == 8) {
                        int index = slot / 9;

                        DealTerm term = terms.get(index);

                        PlayerCitizen pc = (PlayerCitizen) employee;

                        term.setActive(true);
                        term.setLastCitizen(pc);
                        term.onChange(pc.getPlayer());
                    }
                }
            }
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        // After closeInventory has run, further close events are ignored.
        if(!finished) {
            boolean passed = true;

            // A player editing a term closes this inventory to open the term's menu
            for (DealTerm term : terms) {
                // Only an edit started by this same player blocks the cancel.
                if(term.isActive() && term.getLastCitizen() != null && term.getLastCitizen().getUniqueId().equals(e.getPlayer().getUniqueId())) {
                    passed = false;
                }
            }

            // The other party closing this inventory while one side is editing still cancels the
            // deal for both.
            if (passed && e.getInventory().equals(inventory)) {
                cancelled = true;

                closeInventory();
            }
        }
    }

}
