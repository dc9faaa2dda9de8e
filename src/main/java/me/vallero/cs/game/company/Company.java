/*
 * Models a company with a name, a creation day, a type and its employment contracts keyed by
 * employee UUID. load reads the company from the companies config and its contracts from a section
 * of the employment contracts config named after the company UUID, and save writes both back.
 * Contracts can only be rebuilt for citizens already in the shared citizens map, so citizens must
 * be loaded before companies. Rank decides what an employee may do, and compareTo orders companies
 * by size.
 */
package me.vallero.cs.game.company;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import me.vallero.cs.CitySimulator;
import me.vallero.cs.game.citizen.Citizen;
import me.vallero.cs.game.config.CompaniesConfiguration;
import me.vallero.cs.game.config.EmploymentContractsConfiguration;
import me.vallero.cs.util.menu.SimpleMenu;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class Company implements Comparable {
	
	private UUID uuid;
	private String name;
	private int creationDate;
	private Type type;
	/**
	 * Keyed by the employee's UUID, so a citizen holds at most one contract per company.
	 */
	private HashMap<UUID, EmploymentContract> employees;
	
	public Company(UUID uuid, String name, int creationDate, Type type) {
		this(uuid, name, creationDate, type, new HashMap<UUID, EmploymentContract>());
	}
	
	public Company(UUID uuid, String name, int creationDate, Type type, HashMap<UUID, EmploymentContract> employees) {
		this.uuid = uuid;
		this.name = name;
		this.creationDate = creationDate;
		this.type = type;
		this.employees = employees;
		
		// Points each contract back at this company, which is how contracts built by load with a
		// null company get their owner.
		this.employees.forEach((id, contract) -> {
			contract.setCompany(this);
		});
	}
	
	/**
	 * True when no loaded company already uses the name, ignoring case, so "mine" is rejected if
	 * "MINE" exists.
	 */
	public static boolean isValidName(String name) {
		for (Company company : CitySimulator.getInstance().companies.values())
			if (company.getName().equalsIgnoreCase(name))
				return false;
		return true;
	}
	
	/**
	 * Load a company from a company unique ID
	 * @param uuid The unique ID of the company
	 * @return The loaded Company or null if no company has the UUID as unique ID
	 */
	public static Company load(UUID uuid) {
		CompaniesConfiguration config = CitySimulator.getInstance().getCompaniesConfig();	
		String path = uuid.toString();
		
		// Returns null when the company UUID has no entry in the companies config; the stored type
		// must name a Type constant.
		if (config.getConfig().contains(path)) {
			String name = config.getString(path + ".name");
			Type type = Type.valueOf(config.getString(path + ".type"));
			int creationDate = config.getInt(path + ".creationDate");
			
			HashMap<UUID, EmploymentContract> contracts = new HashMap<>();
			ConfigurationSection contractsSection = CitySimulator.getInstance().getEmploymentContractsConfig().getConfig().getConfigurationSection(path);
			
			// A company saved without employees has no contracts section
			if (contractsSection != null) {
				// Each key is a contract id and must parse as an integer, and the employee and
				// manager values must be valid UUIDs, or load throws.
				for (String contractId : contractsSection.getKeys(false)) {
					UUID employeeId = UUID.fromString(contractsSection.getString(contractId + ".employee"));
					Rank rank = Rank.valueOf(contractsSection.getString(contractId + ".rank"));
					int salary = contractsSection.getInt(contractId + ".salary");
					int duration = contractsSection.getInt(contractId + ".duration");
					UUID managerId = UUID.fromString(contractsSection.getString(contractId + ".manager"));
					int date = contractsSection.getInt(contractId + ".date");
					
					 // Contracts whose employee or manager is not a loaded citizen are dropped
					 // silently, and they disappear from the config at the next save.
					 if (CitySimulator.getInstance().citizens.containsKey(employeeId) &&
							 	CitySimulator.getInstance().citizens.containsKey(managerId)) {
						Citizen employee = CitySimulator.getInstance().citizens.get(employeeId);
						Citizen manager = CitySimulator.getInstance().citizens.get(managerId);
						contracts.put(employeeId, new EmploymentContract(Integer.parseInt(contractId), null, employee,
								rank, salary, duration, manager, date));
					 }
				}
			}
			
			return new Company(uuid, name, creationDate, type, contracts);
		}
		
		return null;
	}
	
	/**
	 * Save the company and its employees
	 */
	public void save() {
		CompaniesConfiguration config = CitySimulator.getInstance().getCompaniesConfig();
		EmploymentContractsConfiguration employeesConfig = CitySimulator.getInstance().getEmploymentContractsConfig();
		String path = uuid.toString();
		
		config.set(path + ".name", name);
		config.set(path + ".creationDate", creationDate);
		config.set(path + ".type", type.name());
		
		// Old contracts are dropped first, so fired or replaced ones are not kept.
		employeesConfig.set(path, null);
		// Each contract is stored under its own id, so ids must be unique within the company or
		// one contract's values overwrite another's.
		for (EmploymentContract contract : employees.values()) {
			employeesConfig.set(path + "." + contract.getId() + ".employee", contract.getEmployee().getUniqueId().toString());
			employeesConfig.set(path + "." + contract.getId() + ".rank", contract.getRank().name());
			employeesConfig.set(path + "." + contract.getId() + ".salary", contract.getSalary());
			employeesConfig.set(path + "." + contract.getId() + ".duration", contract.getDuration());
			employeesConfig.set(path + "." + contract.getId() + ".manager", contract.getManager().getUniqueId().toString());
			employeesConfig.set(path + "." + contract.getId() + ".date", contract.getDate());
		}
		
		config.save();
		employeesConfig.save();
	}
	
	public void initMenu(SimpleMenu menu) {

	}
	
	public int getAge() {
		// Measured in days: a company created on day 12 is 8 on day 20.
		return CitySimulator.getInstance().getCurrentDay() - creationDate;
	}
	
	public int getBankAccountsCount() {
		return 0;
	}
	
	/**
	 * @return The average salary of the employees of the company
	 */
	public int getAverageSalary() {
		float sum = 0;
		
		for (EmploymentContract contract : employees.values())
			sum += contract.getSalary();
		
		// Dividing by at least one makes a company without employees average 0; salaries 100 and
		// 101 average 100.5, which rounds to 101.
		return Math.round(sum / Math.max(1, employees.size()));
	}
	
	/**
	 * Get the employment contract associated to an employee
	 */
	public EmploymentContract getContract(UUID employee) {
		return employees.get(employee);
	}
	
	/**
	 * Get the employment contract associated to an employee
	 */
	public EmploymentContract getContract(Citizen employee) {
		return getContract(employee.getUniqueId());
	}
	
	/**
	 * @return The list of employees of the company, without their contracts
	 */
	public ArrayList<Citizen> getEmployeeCitizens() {
		// The order follows the map's iteration order, not rank or hire date.
		ArrayList<Citizen> employees = new ArrayList<>();
		
		for (EmploymentContract contract : this.employees.values())
			employees.add(contract.getEmployee());
		
		return employees;
	}
	
	public UUID getUniqueId() {
		return uuid;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public int getCreationDate() {
		return creationDate;
	}
	
	public void setCreationDate(int creationDate) {
		this.creationDate = creationDate;
	}
	
	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	/**
	 * Returns the live map, so changes made through it affect this company directly.
	 */
	public HashMap<UUID, EmploymentContract> getEmployees() {
		return employees;
	}
	
	public int getEmployeesCount() {
		return employees.size();
	}
	
	/**
	 * @return The rank of the employee or null if this employee doesn't exist
	 */
	public Rank getRank(UUID uuid) {
		// Returns null for a UUID with no contract, so callers must check before reading
		// permissions.
		if (!employees.containsKey(uuid))
			return null;
		return employees.get(uuid).getRank();
	}

	public Rank getRank(Citizen citizen) {
		return getRank(citizen.getUniqueId());
	}
	
	/**
	 * Check if the UUID is the employee of this company
	 */
	public boolean isEmployee(UUID uuid) {
		return employees.containsKey(uuid);
	}
	
	/**
	 * Check if the citizen is the employee of this company
	 */
	public boolean isEmployee(Citizen citizen) {
		return isEmployee(citizen.getUniqueId());
	}
	
	public void removeEmployee(UUID uuid) {
		// Removing an unknown UUID does nothing.
		if (employees.containsKey(uuid))
			employees.remove(uuid);
	}
	
	public void removeEmployee(Citizen citizen) {
		removeEmployee(citizen.getUniqueId());
	}
	
	/**
	 * Replaces any earlier contract of the same employee.
	 */
	public void addEmployee(EmploymentContract contract) {
		employees.put(contract.getEmployee().getUniqueId(), contract);
	}
	
	/**
	 * Fire an employee of the company
	 */
	public void fireEmployee(Player player, Citizen employee) {
		// Changes only the in-memory map; save must be called to persist the firing.
		removeEmployee(employee);
	}
	
	public void changeContract(Player player, Citizen employee) {
	}
	
	/**
	 * Orders by descending employee count: a company with 3 employees compared with one with 5
	 * gives 5 - 3 = 2, so it sorts after. Any non-Company compares as equal.
	 */
	@Override
	public int compareTo(Object object) {
		if (!(object instanceof Company)) return 0;
		return ((Company) object).getEmployeesCount() - getEmployeesCount();
	}
	
	/**
	 * Company kinds, each paired with a material.
	 */
	public static enum Type {
		BANK(Material.GOLD_INGOT),
		FARM(Material.WOODEN_HOE),
		FACTORY(Material.DISPENSER),
		MINE(Material.IRON_ORE),
		LOGGING(Material.OAK_LOG);
		
		private Material material;
		
		Type(Material material) {
			this.material = material;
		}
		
		public Material getMaterial() {
			return material;
		}
		
		/**
		 * Names in declaration order, the same strings load accepts through valueOf.
		 */
		public static String[] valuesToString() {
			String[] values = new String[Type.values().length];
			
			int i = 0;
			for (Type type : Type.values()) {
				values[i] = type.name();
				++i;
			}
			
			return values;
		}
	}
	
	/**
	 * Permission sets: WORKER has none, HR_MANAGER may fire, recruit and change contracts but not
	 * see finances, and CEO may do all four.
	 */
	public static enum Rank {
		WORKER(Material.WOODEN_HOE, false, false, false, false),
		HR_MANAGER(Material.LEAD, true, true, true, false),
		CEO(Material.DIAMOND, true, true, true, true);
		
		private Material icon;
		private boolean canFire, canRecruit, canChangeContract, canSeeFinances;
		
		Rank(Material icon, boolean canFire, boolean canRecruit, boolean canChangeContract, boolean canSeeFinances) {
			this.icon = icon;
			this.canFire = canFire;
			this.canRecruit = canRecruit;
			this.canChangeContract = canChangeContract;
			this.canSeeFinances = canSeeFinances;
		}
		
		public Material getIcon() {
			return icon;
		}
		
		public boolean canFire() {
			return canFire;
		}
		
		public boolean canRecruit() {
			return canRecruit;
		}
		
		public boolean canChangeContract() {
			return canChangeContract;
		}
		
		public boolean canSeeFinances() {
			return canSeeFinances;
		}
		
		/**
		 * @return Labels of all ranks
		 */
		public static String[] valuesToString() {
			String[] values = new String[Rank.values().length];
			
			int i = 0;
			for (Rank rank : Rank.values()) {
				values[i] = rank.name();
				++i;
			}
			
			return values;
		}
	}
}
