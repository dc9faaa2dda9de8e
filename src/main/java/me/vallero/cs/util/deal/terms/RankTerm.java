/*
 * Deal term for the employee's company rank, starting at WORKER. Editing opens a rank picker, and
 * the picked rank is written to the employee's contract when the deal is confirmed.
 */
package me.vallero.cs.util.deal.terms;

import me.vallero.cs.game.company.Company;
import me.vallero.cs.util.actions.menu.CompanyRankMenuAction;
import me.vallero.cs.util.deal.DealTerm;
import me.vallero.cs.util.menu.RecruitmentMenu;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class RankTerm extends DealTerm<Company.Rank> {
    public RankTerm(RecruitmentMenu dealMenu, int index) {
        super(dealMenu, index, "Company rank", Material.BOOK, Company.Rank.WORKER);
    }

    @Override
    public void onChange(Player player) {

            new CompanyRankMenuAction(player, "§3Change the " + getDescription().toLowerCase(), menu -> {
                // active is cleared before the deal menu reopens, so a later close of that menu
                // counts as a real close again and cancels the deal.
                setValue(menu.getInput());
                setActive(false);
                dealMenu.openInventory(player);
            });

    }

    @Override
    public void applyChanges() {
        // The contract is looked up for the current employee when the deal is confirmed, not when
        // the term was edited.
        dealMenu.getCompany().getContract(dealMenu.getEmployee()).setRank(getValue());
    }
}
